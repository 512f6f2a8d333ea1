/*
 * Lists the three kinds of content: article, live category and push.
 */
package pl.privozo.sport.fragments;

public enum ContentType
{

    ARTICLE, LIVE_CATEGORY, PUSH
}
