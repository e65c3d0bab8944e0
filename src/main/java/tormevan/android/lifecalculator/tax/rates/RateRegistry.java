package tormevan.android.lifecalculator.tax.rates;

import android.content.Context;

import tormevan.android.lifecalculator.tax.model.InsuranceRates;
import tormevan.android.lifecalculator.tax.model.SpreadCalculator;
import tormevan.android.util.JsonParser;

import java.util.List;

/** Looks up social insurance rate configs by city name and prepares a calculator for them. */
public final class RateRegistry {
    private static RateRegistry instance = null;
    private List rates;

    /**
     * Creates the registry on the first call. The config list is loaded whenever it is still null,
     * not only once.
     */
    public static synchronized RateRegistry getInstance(Context ctx) {
        if (instance == null) instance = new RateRegistry();
        if (instance.rates == null) instance.rates = JsonParser.parseSocialInsuranceRates(ctx);
        return instance;
    }

    /**
     * Returns the shared SpreadCalculator set up for the first config whose city name matches, or null
     * if none matches. Every call reconfigures that same instance, so a calculator returned
     * earlier changes too.
     */
    public final SpreadCalculator findCalculator(String cityName, float salary, int type) {
        for (Object obj : rates) {
            InsuranceRates rate = (InsuranceRates) obj;
            if (rate.name.equals(cityName)) {
                SpreadCalculator calculator = SpreadCalculator.getInstance();
                calculator.setup(rate, salary, type);
                return calculator;
            }
        }
        return null;
    }
}
