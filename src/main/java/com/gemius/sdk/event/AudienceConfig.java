/*
 * Holds the one shared audience configuration, with limits of 1000 queued hits and 604800 seconds
 * (seven days). Buffered mode, power saving and periodic flushing start off or unset.
 */
package com.gemius.sdk.event;

public final class AudienceConfig extends BaseConfig {
    private boolean bufferedMode = false;
    /**
     * Seconds between timed flushes; null starts no flush timer.
     */
    private Integer bufferFlushInterval = null;
    private boolean powerSavingMode = false;

    private static final AudienceConfig instance = new AudienceConfig();

    public static AudienceConfig getSingleton() {
        return instance;
    }

    private AudienceConfig() {
        super();
        this.bufferSize = 1000;
        this.bufferingTimeout = 604800;
    }

    public final boolean getBufferedMode() {
        return bufferedMode;
    }

    public final Integer getBufferFlushInterval() {
        return bufferFlushInterval;
    }

    public final boolean getPowerSavingMode() {
        return powerSavingMode;
    }
}
