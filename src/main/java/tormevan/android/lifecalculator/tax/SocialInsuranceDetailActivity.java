/*
 * Shows the social insurance and provident fund breakdown for one city and base salary. onCreate
 * binds every field, then reads the city name, base salary and pension type from the launching
 * intent. It asks RateRegistry for a SpreadCalculator for those three values and fills the screen
 * from it. Rates come from the calculator's InsuranceRates schedule, shown as percentages;
 * amounts, totals and contribution bases come from the calculator's own methods. Every value
 * passes through DecimalFormatter.formatTwoDecimals. The fields are filled once in onCreate and
 * nothing is recomputed afterwards.
 */
package tormevan.android.lifecalculator.tax;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import tormevan.android.lifecalculator.BaseActivity;
import tormevan.android.lifecalculator.R;
import tormevan.android.lifecalculator.tax.model.InsuranceRates;
import tormevan.android.lifecalculator.tax.model.SpreadCalculator;
import tormevan.android.lifecalculator.tax.rates.RateRegistry;
import tormevan.android.util.DecimalFormatter;

public class SocialInsuranceDetailActivity extends BaseActivity {

  /**
   * Personal share: four rate and amount pairs for pension, medical, unemployment and provident
   * fund.
   */
  private EditText pensionRateText;
  private EditText pensionValText;
  private EditText medicalRateText;
  private EditText medicalValText;
  private EditText unemploymentRateText;
  private EditText unemploymentValText;
  private EditText providentFundRateText;
  private EditText providentFundValText;
  /**
   * Employer share: six rate and amount pairs, which add major medical and fertility to the
   * personal four.
   */
  private EditText companyPensionRateText;
  private EditText companyPensionValText;
  private EditText companyMedicalRateText;
  private EditText companyMedicalValText;
  private EditText companyUnemploymentRateText;
  private EditText companyUnemploymentValText;
  private EditText companyMajorMedicalRateText;
  private EditText companyMajorMedicalValText;
  private EditText companyFertilityRateText;
  private EditText companyFertilityValText;
  private EditText companyProvidentFundRateText;
  private EditText companyProvidentFundValText;
  /**
   * personalSubmitAllText shows totalDeduction, and companySubmitAllText shows totalEmployerCost.
   */
  private TextView personalSubmitAllText, companySubmitAllText;
  /**
   * taxableMoneyAllText shows takeHome, and companyCostAllText shows grossCost, so the names do
   * not match the calculator methods.
   */
  private TextView taxableMoneyAllText, companyCostAllText;
  /**
   * These show the two contribution bases the calculator used and the schedule's pensionMax.
   */
  private EditText socialAssuranceBaseText, providentFundBaseText, submitUpperNumber;

  /* Head section */
  private TextView headTitle;
  /**
   * Closes this activity through CloseActivityListener.
   */
  private Button headLeftButton;
  private TextView cityNameText;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // BaseActivity.onCreate requests the no-title window here, which must happen before
    // setContentView on the next line.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fiveone_detail);

    this.cityNameText = (TextView) findViewById(R.id.city_name_tv);

    this.headTitle = (TextView) findViewById(R.id.head_title);
    this.headLeftButton = (Button) findViewById(R.id.head_btn_left);

    this.pensionRateText = (EditText) findViewById(R.id.pension_rate);
    this.pensionValText = (EditText) findViewById(R.id.pension_val);
    this.medicalRateText = (EditText) findViewById(R.id.medical_rate);
    this.medicalValText = (EditText) findViewById(R.id.medical_val);
    this.unemploymentRateText = (EditText) findViewById(R.id.unemployement_rate);
    this.unemploymentValText = (EditText) findViewById(R.id.unemployement_val);
    this.providentFundRateText = (EditText) findViewById(R.id.provident_fund_rate);
    this.providentFundValText = (EditText) findViewById(R.id.provident_fund_val);
    this.companyPensionRateText = (EditText) findViewById(R.id.c_pension_rate);
    this.companyPensionValText = (EditText) findViewById(R.id.c_pension_val);
    this.companyMedicalRateText = (EditText) findViewById(R.id.c_medical_rate);
    this.companyMedicalValText = (EditText) findViewById(R.id.c_medical_val);
    this.companyUnemploymentRateText = (EditText) findViewById(R.id.c_unemployement_rate);
    this.companyUnemploymentValText = (EditText) findViewById(R.id.c_unemployement_val);
    this.companyMajorMedicalRateText = (EditText) findViewById(R.id.c_major_medical_rate);
    this.companyMajorMedicalValText = (EditText) findViewById(R.id.c_major_medical_val);
    this.companyFertilityRateText = (EditText) findViewById(R.id.c_fertility_rate);
    this.companyFertilityValText = (EditText) findViewById(R.id.c_fertility_val);
    this.companyProvidentFundRateText = (EditText) findViewById(R.id.c_provident_fund_rate);
    this.companyProvidentFundValText = (EditText) findViewById(R.id.c_provident_fund_val);
    this.personalSubmitAllText = (TextView) findViewById(R.id.personal_submit_all);
    this.taxableMoneyAllText = (TextView) findViewById(R.id.taxable_money_all);
    this.companyCostAllText = (TextView) findViewById(R.id.company_cost_all);
    this.companySubmitAllText = (TextView) findViewById(R.id.company_submit_all);
    this.socialAssuranceBaseText = (EditText) findViewById(R.id.social_assurance_base);
    this.providentFundBaseText = (EditText) findViewById(R.id.provident_fund_base);
    this.submitUpperNumber = (EditText) findViewById(R.id.submit_uppper_number);

    // The header layout is shared, so the title and back button are made visible explicitly on
    // this screen.
    headTitle.setVisibility(View.VISIBLE);
    headLeftButton.setVisibility(View.VISIBLE);

    headLeftButton.setOnClickListener(new CloseActivityListener(this));

    Intent intent = getIntent();

    // A null intent only logs an error, and every field keeps its inflated content.
    if (intent == null) {
      logError("Activity Intent should not be null!");
    } else {
      // A missing base_salary or pension_type arrives as -1, and both values are passed to
      // findCalculator unchanged.
      String cityName = intent.getStringExtra("city_name");
      float baseSalary = intent.getFloatExtra("base_salary", -1.0f);
      int pensionType = intent.getIntExtra("pension_type", -1);

      cityNameText.setText(cityName);

      SpreadCalculator insuranceCalculator = RateRegistry.getInstance(
          this).findCalculator(cityName, baseSalary, pensionType);

      // The schedule holds rates as fractions, while the amounts come from the calculator for this
      // base salary.
      InsuranceRates schedule = insuranceCalculator.getSchedule();

      // Fractions are scaled to percentages for display; for example, 0.08 becomes 8, shown as
      // "8.00".
      pensionRateText.setText(DecimalFormatter.formatTwoDecimals(schedule.pensionSpread * 100));
      medicalRateText.setText(DecimalFormatter.formatTwoDecimals(schedule.medicalSpread * 100));
      unemploymentRateText.setText(DecimalFormatter.formatTwoDecimals(schedule.unemploymentSpread * 100));
      providentFundRateText.setText(DecimalFormatter.formatTwoDecimals(schedule.providentFundSpread * 100));

      // These personal amounts are computed by the calculator, not by multiplying the displayed
      // rounded rates.
      pensionValText.setText(DecimalFormatter.formatTwoDecimals(insuranceCalculator.getPension()));
      medicalValText.setText(DecimalFormatter.formatTwoDecimals(insuranceCalculator.getMedical()));
      unemploymentValText.setText(DecimalFormatter.formatTwoDecimals(insuranceCalculator.getUnemployment()));
      providentFundValText.setText(DecimalFormatter.formatTwoDecimals(insuranceCalculator.getProvidentFund()));

      // Employer rates are scaled to percentages the same way as the personal ones.
      companyPensionRateText.setText(DecimalFormatter.formatTwoDecimals(schedule.pensionCompanySpread * 100));
      companyMedicalRateText.setText(DecimalFormatter.formatTwoDecimals(schedule.medicalCompanySpread * 100));
      companyUnemploymentRateText.setText(DecimalFormatter.formatTwoDecimals(schedule.unemploymentCompanySpread * 100));
      companyFertilityRateText.setText(DecimalFormatter.formatTwoDecimals(schedule.fertilityCompanySpread * 100));
      companyMajorMedicalRateText.setText(DecimalFormatter.formatTwoDecimals(schedule.majorMedicalCompanySpread * 100));
      companyProvidentFundRateText.setText(DecimalFormatter.formatTwoDecimals(schedule.providentFundCompanySpread
          * 100));

      companyPensionValText.setText(DecimalFormatter.formatTwoDecimals(insuranceCalculator.getCompanyPension()));
      companyMedicalValText.setText(DecimalFormatter.formatTwoDecimals(insuranceCalculator.getCompanyMedical()));
      companyUnemploymentValText.setText(DecimalFormatter.formatTwoDecimals(insuranceCalculator.getCompanyUnemployment()));
      companyFertilityValText.setText(DecimalFormatter.formatTwoDecimals(insuranceCalculator.getCompanyFertility()));
      companyMajorMedicalValText.setText(DecimalFormatter.formatTwoDecimals(insuranceCalculator.getCompanyMajorMedical()));
      companyProvidentFundValText.setText(DecimalFormatter.formatTwoDecimals(insuranceCalculator.getCompanyProvidentFund()));

      // The four totals come from calculator methods, not from summing the displayed rounded
      // amounts.
      personalSubmitAllText.setText(DecimalFormatter.formatTwoDecimals(insuranceCalculator.totalDeduction()));
      taxableMoneyAllText.setText(DecimalFormatter.formatTwoDecimals(insuranceCalculator.takeHome()));
      companyCostAllText.setText(DecimalFormatter.formatTwoDecimals(insuranceCalculator.grossCost()));
      companySubmitAllText.setText(DecimalFormatter.formatTwoDecimals(insuranceCalculator.totalEmployerCost()));
      socialAssuranceBaseText.setText(DecimalFormatter.formatTwoDecimals(insuranceCalculator.socialInsuranceBase()));
      providentFundBaseText.setText(DecimalFormatter.formatTwoDecimals(insuranceCalculator.providentFundBase()));
      // pensionMax is formatted as an amount and not scaled by 100 like the rates.
      submitUpperNumber.setText(DecimalFormatter.formatTwoDecimals(schedule.pensionMax));
    }
  }
}
