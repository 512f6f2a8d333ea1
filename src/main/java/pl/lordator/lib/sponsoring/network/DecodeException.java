package pl.lordator.lib.sponsoring.network;

import java.io.IOException;

/**
 * Wyjątek zgłaszany, jeżeli nie udało się zdekodować obrazka.
 */

public final class DecodeException extends IOException {

    /**
     * Signals that a downloaded image could not be decoded into a bitmap.
     */
    public DecodeException(String s) {
        super(s);
    }
}
