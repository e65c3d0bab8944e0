package tormevan.android.lifecalculator.tax.model;

import android.util.Log;

/** Computes social insurance contributions for a salary from a rate config. */
public final class SpreadCalculator {
    /**
     * Single shared instance. setup overwrites its state, so figures from an earlier setup are
     * gone after the next call.
     */
    private static SpreadCalculator instance = null;
    private float baseLow;
    private float baseMid;
    private float baseTop;
    private float fixedBase;
    private float fixedVar;
    private float highBase;
    private float highFixed;
    private float highMid;
    private float highVar;
    private InsuranceRates schedule;
    private float salary;
    private float spreadHigh;
    private float spreadLow;
    private String tag = getClass().getSimpleName();
    private int type;
    private float varLow;
    private float varMid;
    private float varTop;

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
        if (net < 0.0F) { gross = -1.0F; }
        else {
            baseSum = schedule.pensionSpread + schedule.medicalSpread + schedule.unemploymentSpread + schedule.providentFundSpread;
            Log.d(tag, "personal_spread_all_rate:" + baseSum);
            gross = net / (1.0F - baseSum);
            // Below spreadMin, the spread, mid and low parts are charged on their minimum bases as
            // fixed amounts added to net.
            if (gross < schedule.pensionMin) {
                gross = schedule.pensionMin * schedule.pensionSpread + schedule.medicalMin * schedule.medicalSpread + schedule.unemploymentMin * schedule.unemploymentSpread + net;
                // The cap part stays fixed at capMin when the full-rate estimate is under capMin.
                // Otherwise it is grossed up by its own rate only.
                if (gross / (1.0F - baseSum) < schedule.providentFundMin) { gross = gross + schedule.providentFundMin * schedule.providentFundSpread; }
                else { gross = gross / (1.0F - schedule.providentFundSpread); }
            }
            else if (gross > schedule.pensionMax) {
                // Above spreadMax, all four parts are charged on their maximum bases as fixed
                // amounts.
                gross = schedule.pensionMax * schedule.pensionSpread + schedule.medicalMax * schedule.medicalSpread + schedule.unemploymentMax * schedule.unemploymentSpread + schedule.providentFundMax * schedule.providentFundSpread + net;
            }
            else { gross = net / (1.0F - baseSum); }
        }
        return gross;
    }

    /**
     * Each part clamps salary into its [min, max] base and multiplies the result by the employee
     * (Base) rate and the employer (Var) rate. Example: low bounds 3000..15000 at rate 0.08 give
     * 240 for 2000, 800 for 10000 and 1200 for 20000.
     */
    public final void setup(InsuranceRates rates, float salary, int calcType) {
        schedule = rates;
        this.salary = salary;
        type = calcType;
        if (salary < schedule.unemploymentMin) {
            baseLow = schedule.unemploymentMin * schedule.unemploymentSpread;
            varLow = schedule.unemploymentMin * schedule.unemploymentCompanySpread;
        }
        else if (salary > schedule.unemploymentMax) {
            baseLow = schedule.unemploymentMax * schedule.unemploymentSpread;
            varLow = schedule.unemploymentMax * schedule.unemploymentCompanySpread;
        }
        else {
            baseLow = salary * schedule.unemploymentSpread;
            varLow = salary * schedule.unemploymentCompanySpread;
        }
        if (salary < schedule.majorMedicalMin) {
            baseTop = schedule.majorMedicalMin * schedule.majorMedicalSpread;
            varTop = schedule.majorMedicalMin * schedule.majorMedicalCompanySpread;
        }
        else if (salary > schedule.majorMedicalMax) {
            baseTop = schedule.majorMedicalMax * schedule.majorMedicalSpread;
            varTop = schedule.majorMedicalMax * schedule.majorMedicalCompanySpread;
        }
        else {
            baseTop = salary * schedule.majorMedicalSpread;
            varTop = salary * schedule.majorMedicalCompanySpread;
        }
        if (salary < schedule.fertilityMin) {
            fixedBase = schedule.fertilityMin * schedule.fertilitySpread;
            fixedVar = schedule.fertilityMin * schedule.fertilityCompanySpread;
        }
        else if (salary > schedule.fertilityMax) {
            fixedBase = schedule.fertilityMax * schedule.fertilitySpread;
            fixedVar = schedule.fertilityMax * schedule.fertilityCompanySpread;
        }
        else {
            fixedBase = salary * schedule.fertilitySpread;
            fixedVar = salary * schedule.fertilityCompanySpread;
        }
        if (salary < schedule.injuryMin) {
            highBase = schedule.injuryMin * schedule.injurySpread;
            highMid = schedule.injuryMin * schedule.injuryCompanySpread;
        }
        else if (salary > schedule.injuryMax) {
            highBase = schedule.injuryMax * schedule.injurySpread;
            highMid = schedule.injuryMax * schedule.injuryCompanySpread;
        }
        else {
            highBase = salary * schedule.injurySpread;
            highMid = salary * schedule.injuryCompanySpread;
        }
        // Type 1 reads the spread, mid and cap fields and type 2 the alt fields. Any other type
        // leaves spreadLow, spreadHigh, baseMid, varMid, highFixed and highVar as the previous
        // setup left them, or 0 before the first setup.
        switch (calcType) {
        case 1:
            if (salary < schedule.pensionMin) {
                spreadLow = schedule.pensionMin * schedule.pensionSpread;
                spreadHigh = schedule.pensionMin * schedule.pensionCompanySpread;
            }
            else if (salary > schedule.pensionMax) {
                spreadLow = schedule.pensionMax * schedule.pensionSpread;
                spreadHigh = schedule.pensionMax * schedule.pensionCompanySpread;
            }
            else {
                spreadLow = salary * schedule.pensionSpread;
                spreadHigh = salary * schedule.pensionCompanySpread;
            }
            if (salary < schedule.medicalMin) {
                // midOffset is a flat addition to the employee mid share and is not scaled by
                // salary.
                baseMid = schedule.medicalMin * schedule.medicalSpread + schedule.medicalValueAdded;
                varMid = schedule.medicalMin * schedule.medicalCompanySpread;
            }
            else if (salary > schedule.medicalMax) {
                baseMid = schedule.medicalMax * schedule.medicalSpread + schedule.medicalValueAdded;
                varMid = schedule.medicalMax * schedule.medicalCompanySpread;
            }
            else {
                baseMid = salary * schedule.medicalSpread + schedule.medicalValueAdded;
                varMid = salary * schedule.medicalCompanySpread;
            }
            if (salary < schedule.providentFundMin) {
                highFixed = schedule.providentFundMin * schedule.providentFundSpread;
                highVar = schedule.providentFundMin * schedule.providentFundCompanySpread;
            }
            else if (salary > schedule.providentFundMax) {
                highFixed = schedule.providentFundMax * schedule.providentFundSpread;
                highVar = schedule.providentFundMax * schedule.providentFundCompanySpread;
            }
            else {
                highFixed = salary * schedule.providentFundSpread;
                highVar = salary * schedule.providentFundCompanySpread;
            }
            break;
        case 2:
            if (salary < schedule.pensionShMin) {
                spreadLow = schedule.pensionShMin * schedule.pensionShSpread;
                spreadHigh = schedule.pensionShMin * schedule.pensionShCompanySpread;
            }
            else if (salary > schedule.pensionShMax) {
                spreadLow = schedule.pensionShMax * schedule.pensionShSpread;
                spreadHigh = schedule.pensionShMax * schedule.pensionShCompanySpread;
            }
            else {
                spreadLow = salary * schedule.pensionShSpread;
                spreadHigh = salary * schedule.pensionShCompanySpread;
            }
            if (salary < schedule.medicalShMin) {
                baseMid = schedule.medicalShMin * schedule.medicalShSpread + schedule.medicalValueAdded;
                varMid = schedule.medicalShMin * schedule.medicalShCompanySpread;
            }
            else if (salary > schedule.medicalShMax) {
                baseMid = schedule.medicalShMax * schedule.medicalShSpread + schedule.medicalValueAdded;
                varMid = schedule.medicalShMax * schedule.medicalShCompanySpread;
            }
            else {
                baseMid = salary * schedule.medicalShSpread + schedule.medicalValueAdded;
                varMid = salary * schedule.medicalShCompanySpread;
            }
            if (salary < schedule.providentFund2Min) {
                highFixed = schedule.providentFund2Min * schedule.providentFund2Spread;
                highVar = schedule.providentFund2Min * schedule.providentFund2CompanySpread;
            }
            else if (salary > schedule.providentFund2Max) {
                highFixed = schedule.providentFund2Max * schedule.providentFund2Spread;
                highVar = schedule.providentFund2Max * schedule.providentFund2CompanySpread;
            }
            else {
                highFixed = salary * schedule.providentFund2Spread;
                highVar = salary * schedule.providentFund2CompanySpread;
            }
            break;
        default: break;
        }
    }

    public final InsuranceRates getSchedule() {
        return schedule;
    }

    /**
     * Sum of the employee shares, including midOffset.
     */
    public final float totalDeduction() {
        return fixedBase + baseTop + highBase + spreadLow + highFixed + baseMid + baseLow;
    }

    /**
     * Salary minus the employee shares.
     */
    public final float takeHome() {
        return salary - totalDeduction();
    }

    /**
     * Sum of the employer shares.
     */
    public final float totalEmployerCost() {
        return fixedVar + varTop + highMid + varMid + spreadHigh + highVar + varLow;
    }

    /**
     * Salary plus the employer shares.
     */
    public final float grossCost() {
        return salary + totalEmployerCost();
    }

    public final float getSpreadLow() {
        return spreadLow;
    }

    public final float getSpreadHigh() {
        return spreadHigh;
    }

    public final float getBaseLow() {
        return baseLow;
    }

    public final float getVarLow() {
        return varLow;
    }

    public final float getBaseMid() {
        return baseMid;
    }

    public final float getVarMid() {
        return varMid;
    }

    public final float getVarTop() {
        return varTop;
    }

    public final float getFixedVar() {
        return fixedVar;
    }

    public final float getHighFixed() {
        return highFixed;
    }

    public final float getHighVar() {
        return highVar;
    }

    /**
     * Always uses the type-1 spread bounds, even after a type-2 setup.
     */
    public final float clampToSpread() {
        float result;
        if (salary < schedule.pensionMin) { result = schedule.pensionMin; }
        else if (salary > schedule.pensionMax) { result = schedule.pensionMax; }
        else { result = salary; }
        return result;
    }

    /**
     * Always uses the type-1 cap bounds, even after a type-2 setup.
     */
    public final float clampToHigh() {
        float result;
        if (salary < schedule.providentFundMin) { result = schedule.providentFundMin; }
        else if (salary > schedule.providentFundMax) { result = schedule.providentFundMax; }
        else { result = salary; }
        return result;
    }
}
