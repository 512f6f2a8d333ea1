/*
 * Adds app and device identification fields to a BaseEvent, taken from the player config and
 * android.os.Build. MediaStatsEventBuilder creates one per common-field fill.
 */
package pl.lordator.player.analytics;

import android.os.Build;

import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.util.PlayerUtils;
import pl.lordator.analytics.event.BaseEvent;

public final class DeviceInfoFiller {

    private final PlayerConfig playerConfig;

    public DeviceInfoFiller(final PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public final void fill(final BaseEvent event) {
        event.addField("appId").setValue(playerConfig.getAppId());
        event.addField("playerType").setValue(PlayerUtils.getNormalizedPlayerType(playerConfig.getPlayerType()).toString());
        // The numeric SDK level as a string, e.g. "30"; androidRelease below is the user-visible
        // release string.
        event.addField("androidVersion").setValue(Integer.toString(Build.VERSION.SDK_INT));
        event.addField("androidRelease").setValue(Build.VERSION.RELEASE);
        event.addField("androidManufacturer").setValue(Build.MANUFACTURER);
        event.addField("androidModel").setValue(Build.MODEL);
    }

}
