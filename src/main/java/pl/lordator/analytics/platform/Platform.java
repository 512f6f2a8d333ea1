/*
 * Player platforms; toString gives the lowercase value that setPlayerType stores.
 */
package pl.lordator.analytics.platform;

public enum Platform {

  ANDROID("android"), IOS("ios");

  private final String value;

  Platform(String value) {
    this.value = value;
  }

  @Override
  public final String toString() {
    return value;
  }
}
