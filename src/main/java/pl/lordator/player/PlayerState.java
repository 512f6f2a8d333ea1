/*
 * Carries playback position across view state saving. saveState stores the main-stream time, and
 * restoreState turns it into config settings: a positive time means skip the bumper, keep watching
 * and seek there. A time of 0 sets both flags false and the seek to 0. The caller must pass
 * restoreState the Parcelable that saveState produced.
 */
package pl.lordator.player;

import android.os.Parcelable;
import pl.lordator.player.config.PlayerConfig;

public final class PlayerState {

    private BasePlayerView playerView;
    private PlayerConfig playerConfig;

    public PlayerState(BasePlayerView playerView, PlayerConfig playerConfig) {
		this.playerView = playerView;
		this.playerConfig = playerConfig;
		
        // Android saves view state only for views with an id, so a missing id is replaced by
        // ViewIds.player_view.
        boolean viewHasId = playerView.getId() > 0;
		if (!viewHasId) 
		{
			playerView.setId(ViewIds.player_view);
		}
    }
    
    public final Parcelable saveState(Parcelable superState) {
        PlayerState$SavedState ss = new PlayerState$SavedState(superState);
        ss.mainStreamTime = playerView.getMainStreamTime();
        return ss;
    }

    public final Parcelable restoreState(Parcelable state) {
        PlayerState$SavedState ss = (PlayerState$SavedState) state;
        Parcelable ps = ss.getSuperState();
		boolean keepWatching = (ss.mainStreamTime > 0);
		playerConfig.setSkipBumper(keepWatching);
		playerConfig.setKeepWatching(keepWatching);    
		playerConfig.setSeek(ss.mainStreamTime);
		    
		return ps;
    }
}
