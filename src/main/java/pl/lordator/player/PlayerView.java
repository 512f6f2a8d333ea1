/*
 * BasePlayerView that sends events to a PlayerTracker combining the caller's listener with
 * optional Gemius analytics. Analytics start only when the config has a non-empty Gemius host,
 * identifier and player id, and the logger is created at most once per view. release tears down
 * the tracker before the base view.
 */
package pl.lordator.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import pl.lordator.player.gemius.EventListener;
import pl.lordator.player.gemius.GemiusLogger;
import pl.lordator.player.config.PlayerConfig;

public class PlayerView extends BasePlayerView {

    private PlayerTracker listeners = new PlayerTracker();
    private PlayerListener listener;
    private EventListener gemiusTracker;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initialize(PlayerConfig playerConfig) {
        // Reuses the listener from the previous call; on a first call it is null.
        initialize(playerConfig, listener);
    }

    @Override
    public void initialize(PlayerConfig playerConfig, PlayerListener listener) {
        this.listener = listener;
        // Example: host and identifier set but player id empty gives false, so no logger is
        // created.
        boolean enabledGemius = !TextUtils.isEmpty(playerConfig.getGemiusServerHost())
            && !TextUtils.isEmpty(playerConfig.getGemiusIdentifier())
            && !TextUtils.isEmpty(playerConfig.getGemiusPlayerId());
        // The null check keeps re-initialization from creating a second logger; onCreate(null)
        // starts the one just built.
        if (enabledGemius && gemiusTracker == null) {
            gemiusTracker = new GemiusLogger(getContext(), playerConfig, this);
            gemiusTracker.onCreate(null);
        }

        if(!listeners.equals(listener)) {
            // The analytics slot may be null when Gemius is not configured.
            listeners.setAnalyticsListener(gemiusTracker);
            listeners.setPlayerListener(listener);
        }
        // The base class always gets the tracker composite, never the caller's listener directly;
        // it is called last, as an autoplay start reports onPlayerCreated at once.
        super.initialize(playerConfig, listeners);
    }

    @Override
    public void release() {
        // listeners is nulled below, so a second release skips this step.
        if (listeners != null) {
            listeners.release();
        }
        listeners = null;
        gemiusTracker = null;
        super.release();
    }
}
