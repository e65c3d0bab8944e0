package tormevan.android.lifecalculator.tax.model;

/**
 * Holds one rate entry's key, name and value, all as strings.
 */
public final class RateRecord {
    public String rateKey;
    public String rateName;
    public String rateValue;
}
