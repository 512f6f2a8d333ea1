/*
 * Shows a message to the user. execute routes it to AdVisitor.showMessage, and show draws it
 * through the subclass only when withMessageExecutor has set an action and the activity can still
 * host a dialog.
 */
package pl.lordator.player.media;

import android.app.Activity;

import pl.lordator.player.util.PlayerUtils;

public abstract class PlayerMessage implements AdExecutor {

    private MessageAction messageAction;

    @Override
    public void execute(AdVisitor visitor) {
        visitor.showMessage(this);
    }

    public PlayerMessage withMessageExecutor(MessageAction action) {
        messageAction = action;
        return this;
    }

    public void show(Activity activity) {
        // isDestroyed exists only from API 17, hence the version check before calling it.
        boolean shouldShowMessage = messageAction != null && activity != null
                && !activity.isFinishing()
                && !(PlayerUtils.isJellyBeanMr1() && activity.isDestroyed())
                && activity.getTheme() != null;
        if (shouldShowMessage) {
            show(activity, messageAction);
        }
    }

    public abstract void show(Activity activity, MessageAction action);
}
