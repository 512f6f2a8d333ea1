package pl.lordator.player.quality;

import android.app.Activity;
import android.content.Context;

import java.util.Arrays;

import pl.lordator.player.StringIds;
import pl.lordator.player.Styles;
import pl.lordator.player.media.AlertDialogWrapper;

public final class QualityDialogBuilder extends AlertDialogWrapper
{
    final QualityDialog dialog;

    public QualityDialogBuilder(final QualityDialog dialog, final Activity activity)
    {
        super(activity, Styles.AppCompatAlertDialogStyle);
        this.dialog = dialog;
    }

    public final QualityDialogBuilder withVideoFormats(final Context context, final int currentPosition)
    {
        // Adaptive is assumed to sit at index 0, as FormatFilter places it.
        final boolean auto = dialog.formats != null && !dialog.formats.isEmpty() &&
                                dialog.formats.get(0).isVideoBitrateModeIsAdaptive();

        // Example: four formats with adaptive first give three manual ones and the High, Medium,
        // Low labels.
        final int manualQualities = dialog.formats.size() - (auto ? 1 : 0);

        // Three or more manual formats get three labels, two get High and Low, fewer get Medium
        // alone, and adaptive with no manual format keeps only its own label; only three labels
        // exist, so more than three manual formats would leave formats without labels.
        final String[] labels = manualQualities >= 3 ?
            QualityDialog.createLabels(context, auto, StringIds.player_high, StringIds.player_medium, StringIds.player_low) :
            manualQualities == 2 ?
                QualityDialog.createLabels(context, auto, StringIds.player_high, StringIds.player_low) :
                auto && manualQualities == 0 ?
                    Arrays.copyOf(QualityDialog.createLabels(context, auto, StringIds.player_medium), 1) :
                    QualityDialog.createLabels(context, auto, StringIds.player_medium);
        // The dialog itself receives clicks, so a label index maps straight to a format index.
        getDialogBuilder().setSingleChoiceItems(labels, currentPosition, dialog);
        return this;
    }
}
