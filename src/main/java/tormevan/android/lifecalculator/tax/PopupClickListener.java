/*
 * Shows the city picker popup centered over the tapped view's window, creating it on first use.
 */
package tormevan.android.lifecalculator.tax;

import android.view.Gravity;
import android.view.View;

final class PopupClickListener
  implements View.OnClickListener
{
  final SalaryFragment fragment;

  PopupClickListener(SalaryFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View v) {
    if (this.fragment.cityPicker == null) {
      SalaryFragment.createCityPicker(this.fragment);
    }
    // A picker still showing is dismissed first so it can be shown again.
    if (this.fragment.cityPicker.isShowing()) {
      this.fragment.cityPicker.dismiss();
    }
    this.fragment.cityPicker.showAtLocation(v, Gravity.CENTER, 0, 0);
  }
}
