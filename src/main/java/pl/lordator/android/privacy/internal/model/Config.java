/*
 * Holds the consent-screen settings: a fixed host URL built once in the constructor, plus a theme
 * colour, typeface and branding site that callers set and read back through plain setters and
 * getters.
 */
package pl.lordator.android.privacy.internal.model;

import android.graphics.Typeface;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;

@SuppressWarnings("WeakerAccess")
public class Config {
    private final String FLOW = Config.class.getSimpleName();
    private URL cmpHost;
    /**
     * Defaults to 0 until setThemeColor is called; typeface and brandingSite likewise stay null
     * until set.
     */
    private int themeColor;
    private Typeface typeface;
    private String brandingSite;

    public Config() {
        // If the URL cannot be parsed, the error is logged and cmpHost stays null, so getCmpHost
        // then returns null.
        try {
            cmpHost = new URL("http://cmp.example/1746213/preview/index.html");
            new StringBuilder("Config initialized with host: ").append(cmpHost);
        } catch (MalformedURLException e) {
            Log.e(FLOW, "In build.gradle configuration variable CMP_HOST is wrong." + e.getLocalizedMessage());
        }
    }

    public URL getCmpHost() {
        return cmpHost;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(final int themeColor) {
        this.themeColor = themeColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(final Typeface typeface) {
        this.typeface = typeface;
    }

    public String getBrandingSite() {
        return brandingSite;
    }

    public void setBrandingSite(final String brandingSite) {
        this.brandingSite = brandingSite;
    }
}
