/*
 * Callback that receives the stream chosen in the quality dialog.
 */
package pl.lordator.player.quality;

import pl.lordator.feed.model.media.VideoStream;

public interface QualityChangeListener
{
    void onQualityChanged(VideoStream format);
}
