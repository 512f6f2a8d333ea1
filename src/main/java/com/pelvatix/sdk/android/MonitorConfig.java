/*
 * Extends the monitoring settings with the standard monitor's timing values, each converted once
 * to milliseconds, plus a fixed speed threshold.
 */
package com.pelvatix.sdk.android;

import java.util.concurrent.TimeUnit;

class MonitorConfig extends MonitoringSettings {

    final long lowPowerReactivationMillis;
    final long highPowerMaxAgeMillis;
    final long highPowerRetryDelayMillis;
    final long speedThreshold;

    MonitorConfig(long lowPowerReactivationInterval, TimeUnit lowPowerReactivationTimeUnit, long highPowerMaxAgeInterval, TimeUnit highPowerMaxAgeTimeUnit, long highPowerRetryDelayInterval, TimeUnit highPowerRetryDelayTimeUnit) {
        super(125.0F);

        this.lowPowerReactivationMillis = lowPowerReactivationTimeUnit.toMillis(lowPowerReactivationInterval);
        this.highPowerMaxAgeMillis = highPowerMaxAgeTimeUnit.toMillis(highPowerMaxAgeInterval);
        this.highPowerRetryDelayMillis = highPowerRetryDelayTimeUnit.toMillis(highPowerRetryDelayInterval);
        // Compared with Location.getSpeed, which is in metres per second, so fixes faster than 18
        // m/s switch high-power tracking off.
        this.speedThreshold = 18L;
    }

    static MonitorConfig createDefault() {
        // Gives 30000 ms low-power reactivation, a 60000 ms maximum high-power fix age and a
        // 300000 ms retry delay.
        return new MonitorConfig(30, TimeUnit.SECONDS, 60, TimeUnit.SECONDS, 5, TimeUnit.MINUTES);
    }

}
