/*
 * Exposes enabled, which parses the literal "true" and so is always true.
 */
package pl.lordator.res;

public final class BuildFlags {
    public static final boolean enabled = Boolean.parseBoolean("true");
}
