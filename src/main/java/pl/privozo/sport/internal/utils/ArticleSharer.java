/*
 * Offers two ways to share an article. shareArticle builds a plain-text send intent and shows
 * every activity that can handle it in a grid inside a custom dialog. It hands the intent, the
 * dialog and the article to ShareItemClickListener, which sends the intent to the chosen app and
 * logs the choice through the analytics field. shareArticleToFacebook sends the same kind of
 * intent straight to an installed Facebook package, or else opens the web sharer page.
 */
package pl.privozo.sport.internal.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

import pl.privozo.api.news.beans.Article;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.ui.CustomAlertDialog;
import pl.privozo.sport.internal.ui.CustomAlertDialogBuilder;

import tv.ekstraklasa.R;

public class ArticleSharer  {

    private static final String LOG_TAG = ArticleSharer.class.getSimpleName();

    /**
     * Package-visible because ShareItemClickListener reads it directly to log each share that goes
     * ahead.
     */
    final GoogleAnalyticsLogger analytics;

    public ArticleSharer(GoogleAnalyticsLogger analyticsLogger) {
        this.analytics = analyticsLogger;
    }

    public void shareArticle(final Activity activity, final Article news) {
        // If the article or its share URL is missing, the call does nothing and no dialog appears.
        if (news != null && news.getUrlToShare() != null) {

            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, news.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, news.getUrlToShare());

            // Flag 0 applies no extra filtering. If no activity matches, the dialog still opens,
            // but the grid is empty.
            final List<ResolveInfo> items = activity.getPackageManager().queryIntentActivities(intent, 0);

            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            ViewGroup share = (ViewGroup) layoutInflater.inflate(R.layout.licorice_share, null, false);
            GridView gridView = ViewUtils.findById(share, R.id.share_grid);
            gridView.setAdapter(new ShareAdapter(activity, items));

            final CustomAlertDialogBuilder dialogBuilder = new CustomAlertDialogBuilder(activity);
            dialogBuilder.title(news.getTitle());
            dialogBuilder.custom(share);
            dialogBuilder.negative(activity.getString(R.string.dialog_nothanks));

            final CustomAlertDialog shareDialog = dialogBuilder.build();
            // Touches outside the dialog do not close it, so the negative button, which goes
            // through ShareDialogListener, or a grid pick is needed.
            shareDialog.setCanceledOnTouchOutside(false);
            shareDialog.setClickListener(new ShareDialogListener(this, shareDialog));

            // The listener receives this same intent object and sets its target class on click, so
            // it must not be reused elsewhere before then.
            gridView.setOnItemClickListener(new ShareItemClickListener(this,
                    intent, shareDialog, activity, news));

            shareDialog.show();
        }
    }

    public void shareArticleToFacebook(Activity activity, Article newsItem) {
        Log.i(LOG_TAG, "Launching Facebook sharing with url: " + newsItem.getUrlToShare());

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, newsItem.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, newsItem.getUrlToShare());

        // Check for Facebook application
        List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, 0);
        boolean facebookCapableDeviceDetected = false;

        for (ResolveInfo resolveInfo : list) {
            // The match is a case-insensitive prefix test, so a package such as
            // com.facebook.katana.beta would also match. The first match in the list wins.
            if (resolveInfo.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                intent.setPackage(resolveInfo.activityInfo.packageName);
                facebookCapableDeviceDetected = true;
                break;
            }
        }

        // The fallback discards the send intent and uses a VIEW intent instead. The share URL is
        // appended as the u parameter exactly as it is.
        if (!facebookCapableDeviceDetected) {
            String url = "https://www.facebook.com/sharer/sharer.php?u=" + newsItem.getUrlToShare();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }

        activity.startActivity(intent);
    }
}
