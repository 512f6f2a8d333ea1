/*
 * Dialog listener for the video player's retry prompt. Confirm runs the stored request again;
 * cancel finishes the activity.
 */
package pl.privozo.sport.activities;

import pl.privozo.api.news.requests.ApiRequest;
import pl.privozo.sport.internal.ui.DialogClickListener;

final class VideoPlayerDialogListener implements DialogClickListener {
    final VideoPlayerActivity activity;
    final ApiRequest action;

    VideoPlayerDialogListener(VideoPlayerActivity videoPlayerActivity, ApiRequest apiRequest) {
        this.activity = videoPlayerActivity;
        this.action = apiRequest;
    }

    @Override
    public final void onConfirmClick() {
        // The same ApiRequest object is executed again, so its own listeners handle the new
        // result.
        this.action.execute();
    }

    @Override
    public final void onCancelClick() {
        this.activity.finish();
    }
}
