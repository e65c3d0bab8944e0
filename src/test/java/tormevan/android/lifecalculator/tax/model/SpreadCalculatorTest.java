/*
 * Feeds hand-built InsuranceRates into the SpreadCalculator instance from getInstance and checks
 * the shares it returns. Each setup call gives results for its own rates, salary and type, so one
 * instance serves every row. Fields left unset stay 0, so those parts add nothing.
 */
package tormevan.android.lifecalculator.tax.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpreadCalculatorTest {

  /** Only unemployment and injury have bounds; fertility's rate is set but its bounds are 0. */
  private static InsuranceRates bounded() {
    InsuranceRates rates = new InsuranceRates();
    rates.unemploymentMin = rates.injuryMin = 3000;
    rates.unemploymentMax = rates.injuryMax = 15000;
    rates.unemploymentSpread = 0.08f;
    rates.unemploymentCompanySpread = 0.02f;
    rates.injuryCompanySpread = 0.005f;
    rates.fertilityCompanySpread = 0.5f;
    return rates;
  }

  @Test
  public void clampsSalaryIntoEachPartsBounds() {
    SpreadCalculator calculator = SpreadCalculator.getInstance();
    // Each row is salary, employee share, employer cost. The salary is clamped into 3000..15000:
    // 2000 becomes 3000, giving 8% = 240 and an employer cost of 3000 × (0.02 + 0.005) = 75. 20000
    // becomes 15000, giving 1200 and 375. Fertility's rate of 0.5 adds nothing because its base
    // clamps to a maximum of 0.
    float[][] salaryEmployeeEmployer = {{2000, 240, 75}, {10000, 800, 250}, {20000, 1200, 375}};
    for (float[] row : salaryEmployeeEmployer) {
      calculator.setup(bounded(), row[0], 1);
      assertEquals(row[1], calculator.getUnemployment(), 0.01f);
      // Only unemployment has an employee rate, so the total deduction equals it.
      assertEquals(row[1], calculator.totalDeduction(), 0.01f);
      // unemployment's and injury's employer shares, each at its own rate
      assertEquals(row[2], calculator.totalEmployerCost(), 0.01f);
    }
  }

  @Test
  public void typeOneReadsTheMainSchemeAndTypeTwoTheOther() {
    InsuranceRates rates = new InsuranceRates();
    rates.pensionMax = rates.pensionShMax = rates.providentFundMax = rates.providentFund2Max = 50000;
    rates.medicalMax = rates.medicalShMax = 50000;
    rates.pensionSpread = 0.08f;
    rates.pensionShSpread = 0.05f;
    rates.medicalSpread = 0.02f;
    rates.medicalShSpread = 0.01f;
    rates.medicalValueAdded = 3;
    rates.providentFundSpread = 0.07f;
    rates.providentFund2Spread = 0.03f;
    SpreadCalculator calculator = SpreadCalculator.getInstance();

    // Type 1 uses the main columns: pension is 10000 × 0.08 = 800, medical is 10000 × 0.02 + 3 =
    // 203, and the provident fund is 700.
    calculator.setup(rates, 10000, 1);
    assertEquals(800, calculator.getPension(), 0.01f);
    assertEquals(203, calculator.getMedical(), 0.01f);
    assertEquals(700, calculator.getProvidentFund(), 0.01f);

    // Type 2 uses the other columns: 10000 × 0.05 = 500 and 10000 × 0.03 = 300. Medical is 10000 ×
    // 0.01 + 3 = 103, because the flat medical add-on applies to both types.
    calculator.setup(rates, 10000, 2);
    assertEquals(500, calculator.getPension(), 0.01f);
    assertEquals(103, calculator.getMedical(), 0.01f);
    assertEquals(300, calculator.getProvidentFund(), 0.01f);
  }
}
