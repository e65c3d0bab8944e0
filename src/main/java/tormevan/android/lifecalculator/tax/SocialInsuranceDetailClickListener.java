/*
 * Opens SocialInsuranceDetailActivity for the current salary, passing city name, salary as a float
 * and pension type as extras under the keys city_name, base_salary and pension_type.
 */
package tormevan.android.lifecalculator.tax;

import android.content.Intent;
import android.view.View;

import tormevan.android.util.DecimalFormatter;

final class SocialInsuranceDetailClickListener
  implements View.OnClickListener
{
  final SalaryFragment fragment;

  SocialInsuranceDetailClickListener(SalaryFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View v) {
    String baseSalary = this.fragment.salaryText.getText().toString();

    // Unlike the tax button, blank or non-numeric salary text shows no alert; the tap simply does
    // nothing.
    if ((baseSalary != null) && (!baseSalary.equals("")) && DecimalFormatter.isNumber(baseSalary))
    {
      Intent details = new Intent(this.fragment.activity, SocialInsuranceDetailActivity.class);
      details.putExtra("city_name", this.fragment.cityText.getText().toString());
      details.putExtra("base_salary", Float.valueOf(baseSalary).floatValue());
      details.putExtra("pension_type", this.fragment.pensionType);

      this.fragment.startActivity(details);
    }
  }
}
