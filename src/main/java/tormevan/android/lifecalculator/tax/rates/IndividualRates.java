/*
 * Provides one lazily built bracket schedule, parsed from the bundled individual rate file.
 * Bracket lookup and tax computation are inherited from RateSchedule.
 */
package tormevan.android.lifecalculator.tax.rates;

import android.content.Context;

import tormevan.android.util.JsonParser;

import java.util.List;

/** Tax brackets loaded from rates/individual_rate.json. */
public final class IndividualRates extends RateSchedule {
    private static IndividualRates instance = null;

    public static synchronized IndividualRates getInstance(Context ctx) {
        if (instance == null) {
            // The brackets are parsed only on the first call, and later calls ignore ctx.
            instance = new IndividualRates(
                    JsonParser.parseTaxBrackets(ctx, "rates/individual_rate.json"));
        }
        return instance;
    }

    private IndividualRates(List rates) {
        super(rates);
    }
}
