/*
 * Lists the three device kinds a player config can report, each returning its own label from
 * toString.
 */
package pl.lordator.player.config;

import androidx.annotation.AnyThread;

public enum DeviceType {

    MOBILE("mobile"), TV("TV"), PC("PC");

    private String label;

    DeviceType(final String label) {
        this.label = label;
    }

    @Override
    @AnyThread
    public final String toString() {
        return label;
    }
}
