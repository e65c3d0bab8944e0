package tormevan.android.lifecalculator.tax.rates;

import android.util.Log;

import tormevan.android.lifecalculator.tax.model.Bracket;

import java.util.List;

/** Base for bracket-based tax schedules. */
public abstract class RateSchedule {
    protected List rates;
    private String tag = getClass().getSimpleName();

    public RateSchedule(List rates) {
        this.rates = rates;
    }

    /** Returns the first bracket containing the amount, or the last one if none does. */
    protected final Bracket findBracket(float amount) {
        Bracket selected = null;
        // Rows are checked in list order with inclusive limits, so the earlier of two overlapping
        // rows wins. An empty list gives null.
        for (int i = 0; i < rates.size(); i++) {
            selected = (Bracket) rates.get(i);
            if (amount >= selected.lowerLimit && amount <= selected.upperLimit)
                break;
        }
        return selected;
    }

    /** Tax for the given amount using its bracket. */
    public float computeTax(float monthlySalary) {
        // Error codes: -1 means no rates are set, -2 a negative salary.
        if (rates == null) {
            Log.e(tag, "rates list should be set properly");
            return -1.0F;
        }
        if (monthlySalary < 0.0F) {
            Log.e(tag, "salary should be positive");
            return -2.0F;
        }
        Bracket bracket = findBracket(monthlySalary);
        if (bracket == null) return monthlySalary;
        // Quick-deduction form. Example: rate 0.1, deduction 105, amount 3000 gives 300 - 105 =
        // 195.
        return bracket.rate * monthlySalary - bracket.deduction;
    }
}
