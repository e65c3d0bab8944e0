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
            baseSum = schedule.spreadBaseRate + schedule.midBaseRate + schedule.lowBaseRate + schedule.capBaseRate;
            Log.d(tag, "personal_spread_all_rate:" + baseSum);
            gross = net / (1.0F - baseSum);
            // Below spreadMin, the spread, mid and low parts are charged on their minimum bases as
            // fixed amounts added to net.
            if (gross < schedule.spreadMin) {
                gross = schedule.spreadMin * schedule.spreadBaseRate + schedule.midMin * schedule.midBaseRate + schedule.lowMin * schedule.lowBaseRate + net;
                // The cap part stays fixed at capMin when the full-rate estimate is under capMin.
                // Otherwise it is grossed up by its own rate only.
                if (gross / (1.0F - baseSum) < schedule.capMin) { gross = gross + schedule.capMin * schedule.capBaseRate; }
                else { gross = gross / (1.0F - schedule.capBaseRate); }
            }
            else if (gross > schedule.spreadMax) {
                // Above spreadMax, all four parts are charged on their maximum bases as fixed
                // amounts.
                gross = schedule.spreadMax * schedule.spreadBaseRate + schedule.midMax * schedule.midBaseRate + schedule.lowMax * schedule.lowBaseRate + schedule.capMax * schedule.capBaseRate + net;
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
        if (salary < schedule.lowMin) {
            baseLow = schedule.lowMin * schedule.lowBaseRate;
            varLow = schedule.lowMin * schedule.lowVarRate;
        }
        else if (salary > schedule.lowMax) {
            baseLow = schedule.lowMax * schedule.lowBaseRate;
            varLow = schedule.lowMax * schedule.lowVarRate;
        }
        else {
            baseLow = salary * schedule.lowBaseRate;
            varLow = salary * schedule.lowVarRate;
        }
        if (salary < schedule.topMin) {
            baseTop = schedule.topMin * schedule.topBaseRate;
            varTop = schedule.topMin * schedule.topVarRate;
        }
        else if (salary > schedule.topMax) {
            baseTop = schedule.topMax * schedule.topBaseRate;
            varTop = schedule.topMax * schedule.topVarRate;
        }
        else {
            baseTop = salary * schedule.topBaseRate;
            varTop = salary * schedule.topVarRate;
        }
        if (salary < schedule.fixedMin) {
            fixedBase = schedule.fixedMin * schedule.fixedBaseRate;
            fixedVar = schedule.fixedMin * schedule.fixedVarRate;
        }
        else if (salary > schedule.fixedMax) {
            fixedBase = schedule.fixedMax * schedule.fixedBaseRate;
            fixedVar = schedule.fixedMax * schedule.fixedVarRate;
        }
        else {
            fixedBase = salary * schedule.fixedBaseRate;
            fixedVar = salary * schedule.fixedVarRate;
        }
        if (salary < schedule.highMin) {
            highBase = schedule.highMin * schedule.fixedBaseRate;
            highMid = schedule.highMin * schedule.fixedVarRate;
        }
        else if (salary > schedule.highMax) {
            highBase = schedule.highMax * schedule.fixedBaseRate;
            highMid = schedule.highMax * schedule.fixedVarRate;
        }
        else {
            highBase = salary * schedule.highBaseRate;
            highMid = salary * schedule.highVarRate;
        }
        // Type 1 reads the spread, mid and cap fields and type 2 the alt fields. Any other type
        // leaves spreadLow, spreadHigh, baseMid, varMid, highFixed and highVar as the previous
        // setup left them, or 0 before the first setup.
        switch (calcType) {
        case 1:
            if (salary < schedule.spreadMin) {
                spreadLow = schedule.spreadMin * schedule.spreadBaseRate;
                spreadHigh = schedule.spreadMin * schedule.spreadVarRate;
            }
            else if (salary > schedule.spreadMax) {
                spreadLow = schedule.spreadMax * schedule.spreadBaseRate;
                spreadHigh = schedule.spreadMax * schedule.spreadVarRate;
            }
            else {
                spreadLow = salary * schedule.spreadBaseRate;
                spreadHigh = salary * schedule.spreadVarRate;
            }
            if (salary < schedule.midMin) {
                // midOffset is a flat addition to the employee mid share and is not scaled by
                // salary.
                baseMid = schedule.midMin * schedule.midBaseRate + schedule.midOffset;
                varMid = schedule.midMin * schedule.midVarRate;
            }
            else if (salary > schedule.midMax) {
                baseMid = schedule.midMax * schedule.midBaseRate + schedule.midOffset;
                varMid = schedule.midMax * schedule.midVarRate;
            }
            else {
                baseMid = salary * schedule.midBaseRate + schedule.midOffset;
                varMid = salary * schedule.midVarRate;
            }
            if (salary < schedule.capMin) {
                highFixed = schedule.capMin * schedule.capBaseRate;
                highVar = schedule.capMin * schedule.capVarRate;
            }
            else if (salary > schedule.capMax) {
                highFixed = schedule.capMax * schedule.capBaseRate;
                highVar = schedule.capMax * schedule.capVarRate;
            }
            else {
                highFixed = salary * schedule.capBaseRate;
                highVar = salary * schedule.capVarRate;
            }
            break;
        case 2:
            if (salary < schedule.altSpreadMin) {
                spreadLow = schedule.altSpreadMin * schedule.altSpreadBaseRate;
                spreadHigh = schedule.altSpreadMin * schedule.altSpreadVarRate;
            }
            else if (salary > schedule.altSpreadMax) {
                spreadLow = schedule.altSpreadMax * schedule.altSpreadBaseRate;
                spreadHigh = schedule.altSpreadMax * schedule.altSpreadVarRate;
            }
            else {
                spreadLow = salary * schedule.altSpreadBaseRate;
                spreadHigh = salary * schedule.altSpreadVarRate;
            }
            if (salary < schedule.altMidMin) {
                baseMid = schedule.altMidMin * schedule.altMidBaseRate + schedule.midOffset;
                varMid = schedule.altMidMin * schedule.altMidVarRate;
            }
            else if (salary > schedule.altMidMax) {
                baseMid = schedule.altMidMax * schedule.altMidBaseRate + schedule.midOffset;
                varMid = schedule.altMidMax * schedule.altMidVarRate;
            }
            else {
                baseMid = salary * schedule.altMidBaseRate + schedule.midOffset;
                varMid = salary * schedule.altMidVarRate;
            }
            if (salary < schedule.altCapMin) {
                highFixed = schedule.altCapMin * schedule.altCapBaseRate;
                highVar = schedule.altCapMin * schedule.altCapVarRate;
            }
            else if (salary > schedule.altCapMax) {
                highFixed = schedule.altCapMax * schedule.altCapBaseRate;
                highVar = schedule.altCapMax * schedule.altCapVarRate;
            }
            else {
                highFixed = salary * schedule.altCapBaseRate;
                highVar = salary * schedule.altCapVarRate;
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
        if (salary < schedule.spreadMin) { result = schedule.spreadMin; }
        else if (salary > schedule.spreadMax) { result = schedule.spreadMax; }
        else { result = salary; }
        return result;
    }

    /**
     * Always uses the type-1 cap bounds, even after a type-2 setup.
     */
    public final float clampToHigh() {
        float result;
        if (salary < schedule.capMin) { result = schedule.capMin; }
        else if (salary > schedule.capMax) { result = schedule.capMax; }
        else { result = salary; }
        return result;
    }
}
