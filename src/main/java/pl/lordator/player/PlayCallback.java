package pl.lordator.player;

/**
 * Callbacks from controls to the player owner.
 */
public interface PlayCallback {
    
	/*
     * Called after click on play button.
     */
    void play(boolean userMustAcceptShareData);
    
    /*
     * Called when a user change between full screen and normal screen
     */
    void onFullScreenToggled(boolean fullScreenState);
}
