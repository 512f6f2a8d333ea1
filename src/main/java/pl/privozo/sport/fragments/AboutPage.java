/*
 * Names the about-screen pages; each constant carries the label that getName returns, such as
 * "Privacy" for PRIVACY.
 */
package pl.privozo.sport.fragments;

public enum AboutPage
{

    MAIN("Main"),
    ABOUT_COMPANY("AboutCompany"),
    PRIVACY("Privacy"),
    OPEN_SOURCE("OpenSource");
    private final String name;

    private AboutPage(String s)
    {
        name = s;
    }

    public final String getName()
    {
        return name;
    }
}
