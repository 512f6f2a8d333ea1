/*
 * Connects the toolbar quality button to a stream-choice dialog and restarts playback in the
 * chosen stream. initialize keeps the item's alternative formats only when there are at least two,
 * shows the button only for movies, and finds the stream now playing. A button click opens a
 * QualityDialog through the item executor, and the dialog's choice comes back to onQualityChanged.
 * setPlayerConfig must be called first, since a null config makes a choice do nothing.
 */
package pl.lordator.player.quality;

import java.util.List;

import pl.lordator.feed.model.media.VideoStream;
import pl.lordator.player.PlayerControl;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.config.PlayerConfigBuilder;
import pl.lordator.player.media.AdVisitor;
import pl.lordator.player.media.MediaItem;
import pl.lordator.player.playback.video.VideoType;
import pl.lordator.player.util.PlayerUtils;
import pl.lordator.player.util.Releasable;
import pl.lordator.player.util.Uninitializable;
import pl.lordator.player.view.toolbar.QualityListener;
import pl.lordator.player.view.toolbar.ToolbarController;

public final class QualityController implements QualityChangeListener,
                                                Releasable, Uninitializable,
                                                QualityListener
{
    private PlayerControl player;
    private ToolbarController toolbarController;
    private PlayerConfig playerConfig;
    private QualityDialog qualityDialog;
    private AdVisitor itemExecutor;
    private List<VideoStream> formats;
    /**
     * Stream matched in initialize as the one playing now; null when none matches, which leaves no
     * row checked in the dialog.
     */
    private VideoStream selectedFormat;

    QualityController(final QualityControllerBuilder builder)
    {
        player = builder.player;
        toolbarController = builder.toolbarController;
        itemExecutor = builder.itemExecutor;
    }

    public final void setPlayerConfig(final PlayerConfig playerConfig)
    {
        this.playerConfig = playerConfig;
    }

    public final void initialize(final MediaItem item)
    {
        final List<VideoStream> formats = item.getAlternativeFormats();
        // Fewer than two alternatives give nothing to choose between, so the controller hides the
        // button instead.
        if (formats != null && formats.size() >= 2)
        {
            this.formats = item.getAlternativeFormats();

            toolbarController.setOnQualityListener(this);
            toolbarController.setQualityButtonVisibility(VideoType.MOVIE.equals(item.getVideoType()));

            selectedFormat = null;

            if (formats != null)
            {
                for (final VideoStream format : formats)
                {
                    // A stream matches when its type string equals the item's format type and its
                    // bitrate equals the item's bitrate; the first match wins.
                    if (format.getType().equals(item.getFormatType().toString()) &&
                        format.getVideoBitrate() == item.getBitrate())
                    {
                        selectedFormat = format;
                        break;
                    }
                }
            }
        }
        else
        {
            uninitialize();
        }
    }

    @Override
    public final void onQualityClicked()
    {
        if (itemExecutor != null)
        {
            qualityDialog = new QualityDialog(this, selectedFormat, formats);
            itemExecutor.showMessage(qualityDialog);
        }
    }

    @Override
    public final void onQualityChanged(final VideoStream format)
    {
        if (playerConfig != null && player != null)
        {
            // Playback restarts from the current main stream time with autoplay on, keeping the
            // watch session and skipping the bumper, so only the stream changes.
            player.initialize(

                new PlayerConfigBuilder(playerConfig, playerConfig.getVideoId())
                        .withSeek(player.getMainStreamTime())
                        .withAutoplay(true)
                        .withKeepWatching(true)
                        .withSkipBumper(true)
                        .withVideoFormat(format)
                .build()

            );
        }
    }

    @Override
    public final void uninitialize()
    {
        PlayerUtils.uninitialize(qualityDialog);
        if (toolbarController != null)
        {
            toolbarController.setQualityButtonVisibility(false);
        }
        formats = null;
    }

    @Override
    public final void release()
    {
        player = null;
        toolbarController = null;
        itemExecutor = null;
        if (formats != null)
        {
            formats.clear();
            formats = null;
        }
    }
}
