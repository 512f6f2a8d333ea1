/*
 * Network category from ConnectionChecker; UNKNOWN also covers no connection.
 */
package pl.lordator.player.network;

public enum ConnectionType {

    WIFI,
    MOBILE,
    UNKNOWN
}
