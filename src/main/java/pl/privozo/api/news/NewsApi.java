/*
 * Declares a final class with no members.
 */
package pl.privozo.api.news;

public final class NewsApi {}
