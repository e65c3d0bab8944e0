package tormevan.android.lifecalculator.tax.model;

/**
 * One city's social insurance rates, as read from rates/five_one_rate.json. Bounds are the
 * monthly base limits; each …Spread is the employee rate and each …CompanySpread the employer
 * rate, both as fractions. SpreadCalculator's type 2 reads pensionSh, medicalSh and
 * providentFund2 instead of pension, medical and providentFund.
 */
public final class InsuranceRates {
    /** City name, the key that RateRegistry looks up. */
    public String name;
    public int id;
    public int areaId;
    public float minWave;
    public float pensionMin, pensionMax, pensionSpread, pensionCompanySpread;
    public float unemploymentMin, unemploymentMax, unemploymentSpread, unemploymentCompanySpread;
    /** medicalValueAdded is a flat monthly amount added to the employee's medical share. */
    public float medicalMin, medicalMax, medicalSpread, medicalValueAdded, medicalCompanySpread;
    public float injuryMin, injuryMax, injurySpread, injuryCompanySpread;
    public float fertilityMin, fertilityMax, fertilitySpread, fertilityCompanySpread;
    public float majorMedicalMin, majorMedicalMax, majorMedicalSpread, majorMedicalCompanySpread;
    public float providentFundMin, providentFundMax, providentFundSpread, providentFundCompanySpread;
    public float providentFund2Min, providentFund2Max, providentFund2Spread, providentFund2CompanySpread;
    public float pensionShMin, pensionShMax, pensionShSpread, pensionShCompanySpread;
    public float medicalShMin, medicalShMax, medicalShSpread, medicalShCompanySpread;
}
