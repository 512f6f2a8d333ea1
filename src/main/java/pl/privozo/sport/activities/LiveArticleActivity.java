/*
 * Hosts a LiveArticleFragment for a single live article, identified by an id from the intent,
 * under a toolbar with back and share actions. onCreate forwards the id, live section and
 * discipline to the fragment as arguments. The share action reads the article back from that
 * fragment, and notifyKropka stops the injected action timer once.
 */
package pl.privozo.sport.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.sport.fragments.ContentType;
import pl.privozo.sport.fragments.LiveArticleFragment;
import pl.privozo.sport.fragments.LiveCategory;
import pl.privozo.sport.internal.ui.BaseFragmentActivity;
import pl.privozo.sport.internal.utils.ArticleSharer;
import pl.privozo.sport.timing.AnalyticsTracker;

import tv.ekstraklasa.R;

public class LiveArticleActivity extends BaseFragmentActivity {

	@SuppressWarnings("unused")
	private static final String logTag = LiveArticleActivity.class.getSimpleName();

    /**
     * Both are filled by the inject call in onCreate, so they are usable only after it.
     */
    AnalyticsTracker actionTimer;
    ArticleSharer shareHelper;

    /**
     * Guards notifyKropka so the timer is stopped at most once per activity instance, however
     * often it is called.
     */
    private boolean kropkaNotified = false;

    public static void startActivity(Context context, String id, LiveCategory page, Discipline discipline) {

        Intent intent = new Intent(context, LiveArticleActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("page", page);
        intent.putExtra("discipline", discipline);

        context.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getApplicationComponent().inject(this);
		setContentView(R.layout.generic_fragment_activity);
		initToolbar();
		showActionBarBackButton();
		updateTitle(R.string.live_title);

        // The fragment receives the intent's "page" under the key "live_section" and is flagged as
        // a single live-blog item from the live category.
        Bundle args = new Bundle();
        args.putString("id", getIntent().getStringExtra("id"));
        args.putBoolean("single", true);
        args.putBoolean("liveBlog", true);
        args.putSerializable("source", ContentType.LIVE_CATEGORY);
        args.putSerializable("live_section", getIntent().getSerializableExtra("page"));
        args.putSerializable("discipline", getIntent().getSerializableExtra("discipline"));

		showFragment(LiveArticleFragment.class, args);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.menu_share) {
			// Looks up the fragment in the container with id fragment; the share helper receives
			// whatever article that fragment currently holds.
			LiveArticleFragment fragment = (LiveArticleFragment) getFragmentManager().findFragmentById(R.id.fragment);
			shareHelper.shareArticle(this, fragment.getArticle());
        }

		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return true;
	}

    public void notifyKropka() {
        if (!kropkaNotified) {
            kropkaNotified = true;
            actionTimer.stopActionTime();
        }
    }
}
