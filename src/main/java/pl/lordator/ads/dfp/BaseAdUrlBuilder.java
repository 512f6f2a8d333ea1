/*
 * Assembles an ad request URL from a fixed, ordered set of key/value parameters. The constructor
 * seeds the set from getVastInputFields, and subclasses fill in values through setInputValue and
 * the text helpers. build then appends every parameter whose value is not null after getBaseUrl,
 * joined by getUrlFieldSeparator.
 */
package pl.lordator.ads.dfp;

import java.text.Normalizer;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import pl.lordator.ads.dfp.params.model.AdParam;

public abstract class BaseAdUrlBuilder {

    private String area;
    /**
     * Insertion-ordered; adding an element already present keeps its first position, so output
     * order follows getVastInputFields.
     */
    private Set<AdParam> inputValues = new LinkedHashSet<>();

    private final String site;

    abstract protected AdParam[] getVastInputFields();

    abstract public String getBaseUrl();
    abstract public String getUrlFieldSeparator();

    private void initInputValues() {
        for (AdParam field : getVastInputFields()) {
            inputValues.add(field);
        }
    }

    public String getArea() {
        return area;
    }

    public String getSite() {
        return site;
    }

    /**
     * Appends the suffix once per call when the list holds exactly "dziecko"; keys must not be
     * null.
     */
    protected void checkKidTagPresent(List<String> keys) {

        if(keys.contains("dziecko")) {
            area += "_dziecko";
        }
    }

    protected void setInputValue(AdParam key, String value) {
        if (key != null) {
            inputValues.add(key.withValue(value));
        }
    }

    protected String changeWhitespacesToUnderscores(String value) {
        if (value == null) {
            return null;
        }

        if (value.contains(" ")) {
            return value.replace(" ", "_");
        }

        return value;
    }

    /**
     * Decomposes accents, maps stroked L letters (which NFD leaves whole) to L, drops non-ASCII
     * and anything but letters, digits, spaces and underscores, then uppercases: "Łąka 2!" becomes
     * "LAKA 2".
     */
    protected String normalizeString(String value) {

        if (value == null) {
            return null;
        }

        return Normalizer
                .normalize(value, Normalizer.Form.NFD)
                .replaceAll("[\u0142\u0141]+", "L")
                .replaceAll("[^\\p{ASCII}]", "")
                .replaceAll("[^a-zA-Z 0-9_]+", "")
                .toUpperCase(java.util.Locale.ROOT);
    }

    protected String normalizeStringWithWhitespaces(String value) {
        String stringValue = normalizeString(value);

        if (stringValue == null) {
            return null;
        }

        return changeWhitespacesToUnderscores(stringValue);
    }

    /**
     * The delimiter stays empty until the first field is emitted, so nothing is inserted between
     * the base URL and the first key.
     */
    public String build() {
        StringBuilder builder = new StringBuilder();

        builder.append(getBaseUrl());

        String delimiter = "";

        for (AdParam field : inputValues) {

            if (field.getValue() != null) {
                builder.append(delimiter)
                        .append(field.getKey())
                        .append("=")
                        .append(field.getValue());
                delimiter = getUrlFieldSeparator().toString();
            }
        }

        return builder.toString();
    }

    /**
     * Normalizes each tag and joins them: ["a b", "c"] with "%2C" gives "A_B%2CC"; an empty list
     * gives "".
     */
    protected String tagsJoinedAndUpperCased(List<String> tags, String separator) {
        String joinedTags = "";
        String currentSeparator = "";

        for (String item : tags) {
            joinedTags += currentSeparator + normalizeStringWithWhitespaces(item);
            currentSeparator = separator;
        }

        return joinedTags;
    }

    /**
     * initInputValues runs here, before subclass fields are set, so getVastInputFields must not
     * rely on instance state.
     */
    public BaseAdUrlBuilder(String site, String area) {
        this.site = site;
        this.area = area;
        initInputValues();
    }
}
