package tormevan.android.lifecalculator.tax.model;

/**
 * The update server's answer: the latest version, its download URL and its description.
 */
public final class AppVersion {
    public String version;
    public String downloadUrl;
    public String description;
}
