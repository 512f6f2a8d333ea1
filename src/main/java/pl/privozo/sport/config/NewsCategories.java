package pl.privozo.sport.config;

/**
 * News categories that analytics labels carry when a screen is opened without one.
 */
public final class NewsCategories {

    /**
     * Used when an article's video is opened and no category was handed to the article.
     */
    public static final String DEFAULT_CATEGORY = "News";

    /**
     * Holds only the constant; it is never instantiated.
     */
    private NewsCategories() {
    }
}
