/* Stand-in for AltBeacon's Identifier (not served by any registry): one part of a beacon's id, a
 * UUID or a number. */
package org.altbeacon.beacon;

import java.util.UUID;

/**
 * Keeps a UUID or 0–65535 as text; hex above 0xFFFF throws here, unlike AltBeacon's parse, which
 * takes any length.
 */
public final class Identifier {
    private final String value;

    private Identifier(String value) {
        this.value = value;
    }

    public static Identifier parse(String value) {
        if (value.length() == 36) {
            return new Identifier(UUID.fromString(value).toString());
        }
        if (value.startsWith("0x")) {
            return fromInt(Integer.parseInt(value.substring(2), 16));
        }
        return fromInt(Integer.parseInt(value));
    }

    public static Identifier fromInt(int value) {
        if (value < 0 || value > 0xFFFF) {
            throw new IllegalArgumentException("Identifiers must be between 0 and 65535: " + value);
        }
        return new Identifier(String.valueOf(value));
    }

    public UUID toUuid() {
        return UUID.fromString(value);
    }

    public int toInt() {
        return Integer.parseInt(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier && ((Identifier) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
