package pl.privozo.sport.internal.ui.widgets;

import pl.privozo.sport.internal.network.ImageResponse;

final class ImageResponseRunnable implements Runnable {
    final ImageResponse response;
    final NetworkImageListener parent;

    ImageResponseRunnable(NetworkImageListener networkimagelistener, ImageResponse imageresponse) {
        parent = networkimagelistener;
        response = imageresponse;
    }

    /**
     * Replays with flag false, so the listener takes its direct path instead of reposting.
     */
    public final void run() {
        parent.onResponse(response, false);
    }
}
