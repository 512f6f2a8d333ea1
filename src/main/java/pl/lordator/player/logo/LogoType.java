/*
 * Kinds of logo overlay; UNKNOWN is used for any unmapped feed overlay type.
 */
package pl.lordator.player.logo;

public enum LogoType {
    PROVIDER_LOGO,
    RATING_ICON,
    PRODUCT_PLACEMENT,
    PRODUCT_PLACEMENT_FINAL,
    UNKNOWN,
}
