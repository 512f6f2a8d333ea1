/*
 * Maps lowercase content labels to constants: toString gives the label back and getContentType
 * reverses it.
 */
package pl.lordator.mediastats.event;

public enum ContentType {

  ADVERT("advert"),
  BUMPER("bumper"),
  MOVIE("movie");

  private final String string;

  ContentType(String string) {
    this.string = string;
  }

  @Override
  public final String toString() {
    return string;
  }

  public static ContentType getContentType(String name) {
    for (ContentType ct : values()) {
      if (ct.toString().equals(name)) {
        return ct;
      }
    }

    // Unmatched names, including null, fall back to MOVIE, so "Advert" with a capital A yields
    // MOVIE.
    return MOVIE;
  }

}
