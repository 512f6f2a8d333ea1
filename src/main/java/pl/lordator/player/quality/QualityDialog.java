/*
 * Shows a single-choice list of quality labels for the given streams and reports the picked stream
 * to the listener. QualityDialogBuilder reads the formats field directly to build the labels, so
 * row i in the dialog maps to formats.get(i). The current stream's index marks the checked row,
 * and picking the current stream sends no notice.
 */
package pl.lordator.player.quality;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import pl.lordator.feed.model.media.VideoStream;
import pl.lordator.player.StringIds;
import pl.lordator.player.media.PlayerMessage;
import pl.lordator.player.media.MessageAction;
import pl.lordator.player.util.Uninitializable;

public final class QualityDialog extends PlayerMessage implements DialogInterface.OnClickListener, Uninitializable

{
    private AlertDialog dialog;
    private QualityChangeListener listener;
    List<VideoStream> formats;
    private VideoStream currentFormat;

    static String[] createLabels(final Context context, final boolean auto, final int ... labelIndices)
    {
        // A LinkedHashSet keeps insertion order, so the adaptive label comes first, and it drops
        // repeated strings, which can leave fewer labels than requested ids.
        final Set<String> strings = new LinkedHashSet<String>();
        if (auto)
        {
            strings.add(context.getString(StringIds.player_adaptive));
        }
        for (final int index : labelIndices)
        {
            strings.add(context.getString(index));
        }
        return strings.toArray(new String[strings.size()]);
    }

    public QualityDialog(final QualityChangeListener listener,
                         final VideoStream currentFormat,
                         final List<VideoStream> formats)
    {
        this.listener = listener;
        this.formats = formats;
        this.currentFormat = currentFormat;
    }

    @Override
    public final void show(final Activity activity, final MessageAction action)
    {
        dialog = new QualityDialogBuilder(this, activity)
                    .withVideoFormats(activity, getPositionForVideoFormat(currentFormat))
                    .withTitle(StringIds.player_quality)
                    .withNegativeButton(StringIds.player_cancel)
                    .create();
        dialog.show();
    }

    /**
     * Returns -1 for null or for a stream not in the list.
     */
    public final int getPositionForVideoFormat(final VideoStream format)
    {
        return formats.indexOf(format);
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        if (listener != null)
        {
            final VideoStream format = formats.get(which);
            // Picking the stream already playing does not restart playback; the dialog closes
            // either way.
            if (!format.equals(currentFormat))
            {
                listener.onQualityChanged(format);
            }
        }
        dialog.dismiss();
    }

    public final void dismiss()
    {
        // Guarded so uninitialize does nothing before show or after the dialog has closed.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }

    @Override
    public final void uninitialize()
    {
        dismiss();
    }
}
