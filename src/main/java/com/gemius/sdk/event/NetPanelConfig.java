/*
 * Holds the one shared NetPanel configuration, with a buffer of 10000 hits and the same
 * 604800-second buffering timeout as the audience configuration.
 */
package com.gemius.sdk.event;

public final class NetPanelConfig extends BaseConfig {
    private String netPanelUid;

    private static final NetPanelConfig instance = new NetPanelConfig();

    public static NetPanelConfig getSingleton() {
        return instance;
    }

    private NetPanelConfig() {
        super();
        this.bufferSize = 10000;
        this.bufferingTimeout = 604800;
    }

    public final String getNetPanelUID() {
        return netPanelUid;
    }
}
