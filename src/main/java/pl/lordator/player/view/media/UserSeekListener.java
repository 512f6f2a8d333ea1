package pl.lordator.player.view.media;

/**
 * Eventy emitowane przez Seekbar na froncie UI (tworzone przez użytkownika w aplikacji).
 */
public interface UserSeekListener {

    void onUserStartTracking();

    void onUserStopTracking();

}
