/*
 * Holds a MainScoresFragment and a CustomAlertDialog and, when run, passes both to
 * MainActivity.exportScoreTables. The arguments are fixed at construction, so the call can be
 * queued and run later.
 */
package pl.privozo.sport.activities;

import pl.privozo.sport.fragments.MainScoresFragment;
import pl.privozo.sport.internal.ui.CustomAlertDialog;

final class ScoresUpdateRunnable implements Runnable {
    final CustomAlertDialog scoresData;
    final MainActivity activity;
    final MainScoresFragment fragment;

    ScoresUpdateRunnable(MainActivity activity, MainScoresFragment fragment, CustomAlertDialog scoresData) {
        this.activity = activity;
        this.fragment = fragment;
        this.scoresData = scoresData;
    }

    public final void run() {
        activity.exportScoreTables(fragment, scoresData);
    }
}
