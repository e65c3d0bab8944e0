/*
 * Computes the employee and employer social insurance shares for one salary, then sums them into
 * take-home pay and employer cost. setup stores the rate config, salary and type. It clamps the
 * salary into each part's base range and writes the resulting shares into fields, which the totals
 * and getters only read. There is one shared instance, so each setup overwrites the state every
 * holder sees. setup must run before grossFromNet, socialInsuranceBase or providentFundBase,
 * because these read the stored config and throw NullPointerException while it is still null.
 */
package tormevan.android.lifecalculator.tax.model;

import android.util.Log;

/** Computes social insurance contributions for a salary from a rate config. */
public final class SpreadCalculator {
    /**
     * The single instance handed to every caller of getInstance, including
     * RateRegistry.findCalculator.
     */
    private static SpreadCalculator instance = null;
    /**
     * Employee share of each part: the clamped base times the employee rate. Written by setup and
     * summed by totalDeduction.
     */
    private float unemployment;
    private float medical;
    private float majorMedical;
    private float fertility;
    /**
     * Fields prefixed company hold the employer share of the same part, computed with the
     * CompanySpread rate. totalEmployerCost sums them.
     */
    private float companyFertility;
    private float injury;
    private float providentFund;
    private float companyInjury;
    private float companyProvidentFund;
    /**
     * Rate config from the last setup. It is null before the first setup.
     */
    private InsuranceRates schedule;
    /**
     * Salary from the last setup. It is the starting value for takeHome and grossCost and the
     * value clamped by the two base methods.
     */
    private float salary;
    private float companyPension;
    private float pension;
    private String tag = getClass().getSimpleName();
    private int type;
    private float companyUnemployment;
    private float companyMedical;
    private float companyMajorMedical;

    /**
     * Creates the instance lazily. The method is synchronized so that concurrent first calls
     * cannot build two instances.
     */
    public static synchronized SpreadCalculator getInstance() {
        if (instance == null) {
            instance = new SpreadCalculator();
        }
        return instance;
    }

    /** Reverse solve: net pay → gross. */
    public final float grossFromNet(float net) {
        float baseSum;
        float gross;
        // A negative net returns -1 as a sentinel instead of a gross value.
        if (net < 0.0F) { gross = -1.0F; }
        else {
            // baseSum is the combined employee rate of the four parts in this inverse. The
            // fertility, injury and major medical rates are not part of it.
            baseSum = schedule.pensionSpread + schedule.medicalSpread + schedule.unemploymentSpread + schedule.providentFundSpread;
            Log.d(tag, "personal_spread_all_rate:" + baseSum);
            // The first estimate charges every part at its full rate on the gross: with baseSum
            // 0.2 and net 8000, gross is 8000 / 0.8 = 10000. The band is chosen by comparing this
            // estimate with the pension bounds only, even though each branch adds amounts based on
            // the parts' own bounds.
            gross = net / (1.0F - baseSum);
            // Below pensionMin, the pension, medical and unemployment parts are charged on their minimum bases as
            // fixed amounts added to net.
            if (gross < schedule.pensionMin) {
                // Example: with pensionMin 3000 at 0.08, medicalMin 3000 at 0.02, unemploymentMin
                // 3000 at 0.005 and net 2000, the result is 240 + 60 + 15 + 2000 = 2315 before the
                // provident fund step.
                gross = schedule.pensionMin * schedule.pensionSpread + schedule.medicalMin * schedule.medicalSpread + schedule.unemploymentMin * schedule.unemploymentSpread + net;
                // The provident fund stays fixed at providentFundMin when the full-rate estimate is under it.
                // Otherwise it is grossed up by its own rate only.
                if (gross / (1.0F - baseSum) < schedule.providentFundMin) { gross = gross + schedule.providentFundMin * schedule.providentFundSpread; }
                else { gross = gross / (1.0F - schedule.providentFundSpread); }
            }
            else if (gross > schedule.pensionMax) {
                // Above pensionMax, all four parts are charged on their maximum bases as fixed
                // amounts.
                gross = schedule.pensionMax * schedule.pensionSpread + schedule.medicalMax * schedule.medicalSpread + schedule.unemploymentMax * schedule.unemploymentSpread + schedule.providentFundMax * schedule.providentFundSpread + net;
            }
            else { gross = net / (1.0F - baseSum); }
        }
        // In the middle band the result recomputes the first estimate, net / (1 - baseSum).
        return gross;
    }

    /**
     * Each part clamps salary into its [min, max] base and multiplies the result by the employee
     * rate and the employer (company) rate. Example: unemployment bounds 3000..15000 at rate 0.08 give
     * 240 for 2000, 800 for 10000 and 1200 for 20000.
     */
    public final void setup(InsuranceRates rates, float salary, int calcType) {
        // The stored config, salary and type are what the totals, getters and base methods read
        // later.
        schedule = rates;
        this.salary = salary;
        type = calcType;
        // The bounds compare strictly, so a salary exactly at min or max falls to the middle
        // branch. It yields the same amount as the clamped branch would.
        if (salary < schedule.unemploymentMin) {
            unemployment = schedule.unemploymentMin * schedule.unemploymentSpread;
            companyUnemployment = schedule.unemploymentMin * schedule.unemploymentCompanySpread;
        }
        else if (salary > schedule.unemploymentMax) {
            unemployment = schedule.unemploymentMax * schedule.unemploymentSpread;
            companyUnemployment = schedule.unemploymentMax * schedule.unemploymentCompanySpread;
        }
        else {
            unemployment = salary * schedule.unemploymentSpread;
            companyUnemployment = salary * schedule.unemploymentCompanySpread;
        }
        // The employer major medical share has a getter but the employee share does not. The
        // employee share reaches callers only through totalDeduction.
        if (salary < schedule.majorMedicalMin) {
            majorMedical = schedule.majorMedicalMin * schedule.majorMedicalSpread;
            companyMajorMedical = schedule.majorMedicalMin * schedule.majorMedicalCompanySpread;
        }
        else if (salary > schedule.majorMedicalMax) {
            majorMedical = schedule.majorMedicalMax * schedule.majorMedicalSpread;
            companyMajorMedical = schedule.majorMedicalMax * schedule.majorMedicalCompanySpread;
        }
        else {
            majorMedical = salary * schedule.majorMedicalSpread;
            companyMajorMedical = salary * schedule.majorMedicalCompanySpread;
        }
        // As with major medical, the employee fertility share reaches callers only through
        // totalDeduction.
        if (salary < schedule.fertilityMin) {
            fertility = schedule.fertilityMin * schedule.fertilitySpread;
            companyFertility = schedule.fertilityMin * schedule.fertilityCompanySpread;
        }
        else if (salary > schedule.fertilityMax) {
            fertility = schedule.fertilityMax * schedule.fertilitySpread;
            companyFertility = schedule.fertilityMax * schedule.fertilityCompanySpread;
        }
        else {
            fertility = salary * schedule.fertilitySpread;
            companyFertility = salary * schedule.fertilityCompanySpread;
        }
        // Injury has no getter for either share. Both shares reach callers only through the two
        // totals.
        if (salary < schedule.injuryMin) {
            injury = schedule.injuryMin * schedule.injurySpread;
            companyInjury = schedule.injuryMin * schedule.injuryCompanySpread;
        }
        else if (salary > schedule.injuryMax) {
            injury = schedule.injuryMax * schedule.injurySpread;
            companyInjury = schedule.injuryMax * schedule.injuryCompanySpread;
        }
        else {
            injury = salary * schedule.injurySpread;
            companyInjury = salary * schedule.injuryCompanySpread;
        }
        // Type 1 reads the pension, medical and providentFund rates and type 2 the pensionSh,
        // medicalSh and providentFund2 ones. Any other type leaves those six shares as the previous
        // setup left them, or 0 before the first setup.
        switch (calcType) {
        case 1:
            if (salary < schedule.pensionMin) {
                pension = schedule.pensionMin * schedule.pensionSpread;
                companyPension = schedule.pensionMin * schedule.pensionCompanySpread;
            }
            else if (salary > schedule.pensionMax) {
                pension = schedule.pensionMax * schedule.pensionSpread;
                companyPension = schedule.pensionMax * schedule.pensionCompanySpread;
            }
            else {
                pension = salary * schedule.pensionSpread;
                companyPension = salary * schedule.pensionCompanySpread;
            }
            if (salary < schedule.medicalMin) {
                // medicalValueAdded is a flat addition to the employee medical share and is not scaled by
                // salary.
                medical = schedule.medicalMin * schedule.medicalSpread + schedule.medicalValueAdded;
                // The employer medical share gets no medicalValueAdded, so only the employee side
                // carries the flat amount.
                companyMedical = schedule.medicalMin * schedule.medicalCompanySpread;
            }
            else if (salary > schedule.medicalMax) {
                medical = schedule.medicalMax * schedule.medicalSpread + schedule.medicalValueAdded;
                companyMedical = schedule.medicalMax * schedule.medicalCompanySpread;
            }
            else {
                medical = salary * schedule.medicalSpread + schedule.medicalValueAdded;
                companyMedical = salary * schedule.medicalCompanySpread;
            }
            // The provident fund clamps with its own bounds. For type 1, providentFundBase reports
            // this same clamped base.
            if (salary < schedule.providentFundMin) {
                providentFund = schedule.providentFundMin * schedule.providentFundSpread;
                companyProvidentFund = schedule.providentFundMin * schedule.providentFundCompanySpread;
            }
            else if (salary > schedule.providentFundMax) {
                providentFund = schedule.providentFundMax * schedule.providentFundSpread;
                companyProvidentFund = schedule.providentFundMax * schedule.providentFundCompanySpread;
            }
            else {
                providentFund = salary * schedule.providentFundSpread;
                companyProvidentFund = salary * schedule.providentFundCompanySpread;
            }
            // Without this break, the type-2 branch would overwrite the type-1 pension, medical
            // and provident fund values.
            break;
        case 2:
            if (salary < schedule.pensionShMin) {
                pension = schedule.pensionShMin * schedule.pensionShSpread;
                companyPension = schedule.pensionShMin * schedule.pensionShCompanySpread;
            }
            else if (salary > schedule.pensionShMax) {
                pension = schedule.pensionShMax * schedule.pensionShSpread;
                companyPension = schedule.pensionShMax * schedule.pensionShCompanySpread;
            }
            else {
                pension = salary * schedule.pensionShSpread;
                companyPension = salary * schedule.pensionShCompanySpread;
            }
            if (salary < schedule.medicalShMin) {
                // medicalValueAdded is the same config field that type 1 uses, added only to the
                // employee share.
                medical = schedule.medicalShMin * schedule.medicalShSpread + schedule.medicalValueAdded;
                companyMedical = schedule.medicalShMin * schedule.medicalShCompanySpread;
            }
            else if (salary > schedule.medicalShMax) {
                medical = schedule.medicalShMax * schedule.medicalShSpread + schedule.medicalValueAdded;
                companyMedical = schedule.medicalShMax * schedule.medicalShCompanySpread;
            }
            else {
                medical = salary * schedule.medicalShSpread + schedule.medicalValueAdded;
                companyMedical = salary * schedule.medicalShCompanySpread;
            }
            // These type-2 provident values are what getProvidentFund and getCompanyProvidentFund
            // return after a type-2 setup.
            if (salary < schedule.providentFund2Min) {
                providentFund = schedule.providentFund2Min * schedule.providentFund2Spread;
                companyProvidentFund = schedule.providentFund2Min * schedule.providentFund2CompanySpread;
            }
            else if (salary > schedule.providentFund2Max) {
                providentFund = schedule.providentFund2Max * schedule.providentFund2Spread;
                companyProvidentFund = schedule.providentFund2Max * schedule.providentFund2CompanySpread;
            }
            else {
                providentFund = salary * schedule.providentFund2Spread;
                companyProvidentFund = salary * schedule.providentFund2CompanySpread;
            }
            break;
        // With any other type, totalDeduction and totalEmployerCost still add the pension, medical
        // and provident fund shares carried over from the earlier setup.
        default: break;
        }
    }

    /**
     * Returns the config from the last setup, or null before any setup.
     */
    public final InsuranceRates getSchedule() {
        return schedule;
    }

    /**
     * Sum of the employee shares, including medicalValueAdded.
     */
    public final float totalDeduction() {
        // Adds all seven employee fields, including the major medical, fertility and injury shares
        // that have no employee getters.
        return fertility + majorMedical + injury + pension + providentFund + medical + unemployment;
    }

    public final float takeHome() {
        // Because low salaries are charged on minimum bases, deductions can exceed a small salary
        // and the result can be negative.
        return salary - totalDeduction();
    }

    public final float totalEmployerCost() {
        // Adds all seven employer fields, including companyInjury, which has no getter.
        return companyFertility + companyMajorMedical + companyInjury + companyMedical + companyPension + companyProvidentFund + companyUnemployment;
    }

    public final float grossCost() {
        // The full cost of employing at this salary. Employee shares are not added because they
        // are paid out of salary.
        return salary + totalEmployerCost();
    }

    /**
     * Each getter returns a value written by the last setup. Pension, medical and provident fund
     * reflect the type chosen in that call.
     */
    public final float getPension() {
        return pension;
    }

    public final float getCompanyPension() {
        return companyPension;
    }

    public final float getUnemployment() {
        return unemployment;
    }

    public final float getCompanyUnemployment() {
        return companyUnemployment;
    }

    /**
     * Includes medicalValueAdded on top of the rate-based amount.
     */
    public final float getMedical() {
        return medical;
    }

    public final float getCompanyMedical() {
        return companyMedical;
    }

    public final float getCompanyMajorMedical() {
        return companyMajorMedical;
    }

    public final float getCompanyFertility() {
        return companyFertility;
    }

    public final float getProvidentFund() {
        return providentFund;
    }

    public final float getCompanyProvidentFund() {
        return companyProvidentFund;
    }

    /**
     * Always uses the type-1 pension bounds, even after a type-2 setup.
     */
    public final float socialInsuranceBase() {
        float result;
        // Uses the same strict comparisons as setup, so a salary equal to a bound is returned
        // unchanged, which matches the clamped value.
        if (salary < schedule.pensionMin) { result = schedule.pensionMin; }
        else if (salary > schedule.pensionMax) { result = schedule.pensionMax; }
        else { result = salary; }
        return result;
    }

    /**
     * Always uses the type-1 provident fund bounds, even after a type-2 setup.
     */
    public final float providentFundBase() {
        float result;
        if (salary < schedule.providentFundMin) { result = schedule.providentFundMin; }
        else if (salary > schedule.providentFundMax) { result = schedule.providentFundMax; }
        else { result = salary; }
        // After a type-1 setup with a nonzero rate, this equals providentFund divided by the
        // type-1 provident fund rate.
        return result;
    }
}
