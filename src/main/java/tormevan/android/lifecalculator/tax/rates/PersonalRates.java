package tormevan.android.lifecalculator.tax.rates;

import android.content.Context;
import android.util.Log;

import tormevan.android.lifecalculator.tax.model.Bracket;
import tormevan.android.util.JsonParser;

import java.util.List;

/** Personal income tax with a fixed exemption. */
public final class PersonalRates extends RateSchedule {
    private static PersonalRates instance = null;
    private String tag = getClass().getSimpleName();
    /**
     * Monthly amount subtracted in computeTax, computeAnnualTax and grossFromNet.
     */
    private float exemption = 3500.0F;

    public static synchronized PersonalRates getInstance(Context ctx) {
        if (instance == null) {
            instance = new PersonalRates(
                    JsonParser.parseTaxBrackets(ctx, "rates/personal_rate.json"));
        }
        return instance;
    }

    private PersonalRates(List rates) {
        super(rates);
    }

    /** Tax on the taxable amount, with the bracket chosen by its twelfth part; an unused exemption reduces it. */
    public final float computeAnnualTax(float monthlySalary, float taxable) {
        float diff = monthlySalary - exemption;
        // A salary below the exemption lowers the taxable amount by the shortfall, down to 0.
        // Example: salary 3000 and taxable 12000 give 11500, and the bracket is looked up with
        // 11500 / 12 ≈ 958.33.
        if (diff < 0.0F) taxable -= exemption - monthlySalary;
        if (taxable < 0.0F) taxable = 0.0F;
        Bracket bracket = findBracket(taxable / 12.0F);
        // The bracket list must not be empty, since findBracket then returns null.
        return bracket.rate * taxable - bracket.deduction;
    }

    /** Tax after subtracting the exemption. */
    @Override
    public final float computeTax(float monthlySalary) {
        if (monthlySalary < 0.0F) {
            Log.e(tag, "salary should be positive");
            return -2.0F;
        }
        // Only the part above the exemption is taxed. Example: 5000 passes 1500 to the base
        // computeTax, and 3000 owes 0.
        float diff = monthlySalary - exemption;
        if (diff < 0.0F) return 0.0F;
        return super.computeTax(diff);
    }

    /** Solves gross pay from net pay, trying each bracket in turn. */
    public final float grossFromNet(float net) {
        if (rates == null) {
            Log.e(tag, "rates list should be set properly");
            return -1.0F;
        }
        if (net < 0.0F) {
            Log.e(tag, "money at hand should be positive");
            return -2.0F;
        }
        Bracket bracket = null;
        float result = -1.0F;
        // Net at or below the exemption carries no tax, so gross equals net.
        if (net <= exemption) { result = net; }
        else {
            for (Object obj : rates) {
                bracket = (Bracket) obj;
                // Inverts net = gross - (rate * (gross - exemption) - deduction). Example: rate
                // 0.1, deduction 105, net 4700 gives (4700 - 105 - 350) / 0.9 ≈ 4716.67.
                float gross = ((net - bracket.deduction) - (exemption * bracket.rate)) / (1.0F - bracket.rate);
                float diff = gross - exemption;
                // Here the lower limit is exclusive, unlike in findBracket. When no row fits, the
                // result stays -1.
                if (diff <= bracket.upperLimit && diff > bracket.lowerLimit) {
                    result = gross;
                    break;
                }
            }
        }
        Log.d(tag, "Return money:" + result);
        return result;
    }
}
