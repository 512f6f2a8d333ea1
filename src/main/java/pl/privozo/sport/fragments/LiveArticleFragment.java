/*
 * Shows a live blog page in a JavaScript-enabled WebView. Without an "article" argument it first
 * asks LiveBlogUrlRequest for the blog's URL, starts the progress bar and hands success and
 * failure to listener objects that hold this fragment. With an "article" argument it loads
 * liveBlogUrl straight away. setupWebView loads whatever liveBlogUrl holds, so setLiveBlogUrl must
 * run before it.
 */
package pl.privozo.sport.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import pl.privozo.api.news.requests.ApiRequest;
import pl.privozo.api.news.requests.LiveBlogUrlRequest;
import pl.privozo.sport.activities.LiveArticleActivity;
import pl.privozo.sport.fragments.common.AbstractArticleFragment;
import pl.privozo.sport.internal.ui.ConfirmCallback;
import pl.privozo.sport.internal.utils.AnalyticsHelper;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

public class LiveArticleFragment extends AbstractArticleFragment {

	private static final String TAG = LiveArticleFragment.class.getSimpleName();

	String liveBlogUrl;
	private ContentType source;
	LiveBlogUrlRequest liveBlogLoader;
	private int refreshInterval = 30;
	private Handler handler = new Handler();

	static void showApiError(LiveArticleFragment fragment, ApiRequest error) {
		fragment.showLoadingErrorMessage(error, true, null);
	}

	static void showLoadingError(LiveArticleFragment fragment, ConfirmCallback error) {
		fragment.showLoadingErrorMessage(error, true, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		source = (ContentType) getArguments().getSerializable("source");

		// Any source other than ARTICLE, including a missing one, sends the partial analytics
		// request.
		if(source != ContentType.ARTICLE) AnalyticsHelper.sendPartialRequest(getActivity());
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View rootView;

		// The swipeable layout passes its own root view to the progress bar setup; the
		// single-article layout uses the no-argument form.
		if (isSingleArticle()) {
			rootView = inflater.inflate(R.layout.live_article_fragment, container, false);
			initializeProgressBarLayout();
		} else {
			rootView = inflater.inflate(R.layout.live_article_swipeable_fragment, container, false);
			initializeProgressBarLayout(rootView);
		}

		// A key mapped to null counts as absent here.
		if (getArguments().get("article") == null) {
			liveBlogLoader = new LiveBlogUrlRequest(getActivity(), getLiveBlogId());
			liveBlogLoader.setSuccessListener(new LiveArticleUrlListener(this));
			liveBlogLoader.setErrorListener(new LiveArticleErrorListener(this));
			Log.i(TAG, "Downloading " + getLiveBlogId() + " live blog");
			liveBlogLoader.execute();
			startProgressBar();
		} else {
			setupWebView(rootView);
		}

		return rootView;
	}

	private String getLiveBlogId() {
		// An explicit "id" argument wins over the id of the news list item.
		return getArguments().containsKey("id") ? getArguments().getString("id") : getNewsListItem().getId();
	}

	final void setupWebView(View rootView) {
		// A null root view does nothing, leaving the page unloaded.
		if (rootView != null) {
			WebView webView = (WebView) ViewUtils.findById(rootView, R.id.live_article_web_view);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new LiveArticleWebViewClient(this, webView));

			webView.loadUrl(liveBlogUrl);

			// The host is notified after loading starts: directly when it is a
			// LiveArticleActivity, and otherwise through getArticleActivity.
			if (getActivity() instanceof LiveArticleActivity) {
				((LiveArticleActivity) getActivity()).notifyKropka();
			} else {
				getArticleActivity().notifyKropka();
			}
		}
	}

	public void setLiveBlogUrl(String liveBlogUrl) {
		this.liveBlogUrl = liveBlogUrl;
	}
}
