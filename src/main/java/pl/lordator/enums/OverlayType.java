/*
 * Overlay kinds as plain constants, with no attached values or methods.
 */
package pl.lordator.enums;

public enum OverlayType {
    PROVIDER_LOGO,
    RATING_ICON,
    PRODUCT_PLACEMENT,
    PRODUCT_PLACEMENT_FINAL
}
