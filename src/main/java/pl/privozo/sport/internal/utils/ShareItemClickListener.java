/*
 * Completes a share when a grid cell is picked. It points the prepared send intent at the chosen
 * activity, closes the dialog, starts that activity, and logs the app label with the article title
 * as an Article/Share analytics event.
 */
package pl.privozo.sport.internal.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import pl.privozo.api.news.beans.Article;
import pl.privozo.sport.internal.ui.CustomAlertDialog;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final ArticleSharer sharer;
    final Intent intent;
    final CustomAlertDialog dialog;
    final Activity activity;
    final Article article;

    ShareItemClickListener(ArticleSharer sharer, Intent intent, CustomAlertDialog dialog, Activity activity, Article article) {
        this.sharer = sharer;
        this.intent = intent;
        this.dialog = dialog;
        this.activity = activity;
        this.article = article;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The grid's adapter is the ShareAdapter set in ArticleSharer, so each item is a
        // ResolveInfo.
        final ResolveInfo resolve = (ResolveInfo) adapterView.getAdapter().getItem(position);
        // Naming an explicit package and class sends the intent directly to that activity, with no
        // system chooser.
        intent.setClassName(resolve.activityInfo.packageName, resolve.activityInfo.name);
        dialog.cancel();
        activity.startActivity(intent);

        sharer.analytics.logGoogleAnalyticsEvent("Article",
                "Share", new String[]{resolve.loadLabel(activity.getPackageManager()).toString(),
                article.getTitle()}
        );
    }
}
