/*
 * Holds one tax bracket: its rate, deduction and amount limits.
 */
package tormevan.android.lifecalculator.tax.model;

/** One tax bracket row. */
public final class Bracket {
    public float rate;
    public float deduction;
    public int lowerLimit = 0;
    public int upperLimit = Integer.MAX_VALUE;
}
