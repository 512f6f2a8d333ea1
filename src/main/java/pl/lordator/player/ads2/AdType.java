/*
 * Two ways of handling ads, which decide the controller AdsController.create builds.
 */
package pl.lordator.player.ads2;

public enum AdType {
    IMA,
    OWN,
}
