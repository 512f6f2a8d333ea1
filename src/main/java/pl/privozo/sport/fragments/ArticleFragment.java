/*
 * Shows one news article, either taken from the fragment arguments or downloaded through a detail
 * request whose success and error listeners call back into this fragment. Binding turns the
 * article into views: a live-blog article is shown only in a web view, while any other gets a
 * header, optional swipe arrows and one inflated view per content block, inserted into the content
 * layout. Links inside HTML text are swapped for the fragment's own span class, and share, swipe,
 * video, playlist and gallery taps go through listener classes built with this fragment. Injection
 * in onCreate must happen before onCreateView, which uses the injected consent provider.
 */
package pl.privozo.sport.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import pl.privozo.api.news.beans.Article;
import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.date.DateUtils;
import pl.privozo.api.news.requests.ArticleDetailRequest;
import pl.privozo.api.news.requests.ApiRequest;
import pl.privozo.sport.PrivacyConsentManager;
import pl.privozo.sport.activities.VideoPlayerActivity;
import pl.privozo.sport.activities.ArticleViewType;
import pl.privozo.sport.ads.SponsoringAd;
import pl.privozo.sport.config.NewsCategories;
import pl.privozo.sport.fragments.common.AbstractArticleFragment;
import pl.privozo.sport.internal.ui.widgets.NetworkImageView;
import pl.privozo.sport.internal.utils.AnalyticsHelper;
import pl.privozo.sport.internal.utils.ArticleSharer;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

/**
 * Fragment of single article
 */
public class ArticleFragment extends AbstractArticleFragment {
    /**
     * Tag for the URL-opening and download log messages, taken from the class's simple name.
     */
    static final String logTag = ArticleFragment.class.getSimpleName();

    /**
     * Filled by the component injection call in onCreate.
     */
    @Inject
    ArticleSharer utils;
    /**
     * Filled in onCreate; its consent data is handed to the sponsoring ad each time the view is
     * created.
     */
    @Inject
    PrivacyConsentManager consentProvider;

    /**
     * Created only when the arguments carry no article, with both listeners holding this fragment.
     */
    ArticleDetailRequest articleLoader;
    /**
     * Copied from the arguments in onCreate; the video-starting methods read the arguments again
     * instead of these fields.
     */
    String newsCategory;
    Discipline discipline;

    /**
     * Looked up in whichever layout was inflated and initialized with the current consent data on
     * every onCreateView.
     */
    private SponsoringAd sponsoringAd;

    /**
     * Fires a generic view intent, so the system picks the app that handles the parsed URI.
     */
    void openUrlFromText(String url) {
        Log.i(logTag, "Opening URL from text: " + url);
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

    /**
     * Hands the failed request to the shared error display with the flag set to true and no third
     * argument.
     */
    void showArticleLoadingError(ApiRequest error) {
        showLoadingErrorMessage(error, true, null);
    }

    /**
     * Unlike startVideo, a missing category is passed to the player as null rather than replaced
     * by the default.
     */
    void startPlaylist(Article.ContentBlock block, ArticleViewType source) {
        VideoPlayerActivity.startPlayList(getActivity(), block.getId(),
                getArguments().getString("newsCategory"),
                (Discipline) getArguments().getSerializable("discipline"), source);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before anything reads the injected fields, including onCreateView.
        getSportApplication().getApplicationComponent().inject(this);
        newsCategory = getArguments().getString("newsCategory");
        discipline = (Discipline) getArguments().getSerializable("discipline");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v;

        // Single-article mode uses the plain layout and the no-argument progress setup; swipeable
        // mode passes the inflated view so the progress bar is searched inside it.
        if (isSingleArticle()) {
            v = inflater.inflate(R.layout.article_fragment, container, false);
            initializeProgressBarLayout();
        } else {
            v = inflater.inflate(R.layout.article_swipeable_fragment, container, false);
            initializeProgressBarLayout(v);
        }

        // Both layouts are expected to contain this view with this type, since the cast and the
        // call are unconditional.
        sponsoringAd = (SponsoringAd) v.findViewById(R.id.sponsoring_ad);
        sponsoringAd.initializeAd(consentProvider.getConsentData());

        // With no article in the arguments the scroll area is hidden, the download is started and
        // the progress bar shown; bindArticle later fades the scroll area back in.
        if (getArguments().get("article") == null) {
            // INVISIBLE rather than GONE, so the scroll area keeps its size in the layout while
            // loading.
            ViewUtils.findById(v, R.id.scroll).setVisibility(View.INVISIBLE);
            articleLoader = new ArticleDetailRequest(getActivity(), getNewsListItem());
            articleLoader.setSuccessListener(new ArticleResponseListener(this));
            articleLoader.setErrorListener(new ArticleErrorListener(this));

            Log.i(logTag, "Downloading " + getNewsListItem().getId() + " article");

            articleLoader.execute();
            startProgressBar();
        } else {
            // The article was passed in, so the new view is filled at once and no request is made.
            bindArticle(v);
        }

        return v;
    }

    /**
     * Parses the HTML, then replaces each URLSpan with an ArticleLinkSpan over the same range and
     * with the same flags, so links keep their place but taps reach the fragment's span.
     */
    private void setHtmlText(TextView textView, String text) {
        Spanned htmlText = Html.fromHtml(text);

        SpannableStringBuilder spannable = new SpannableStringBuilder(htmlText);

        // The spans are collected before the loop, so adding and removing spans inside it does not
        // disturb the iteration.
        URLSpan[] spans = spannable.getSpans(0, htmlText.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int flags = spannable.getSpanFlags(span);
            ArticleLinkSpan myspan = new ArticleLinkSpan(this, span);
            spannable.setSpan(myspan, start, end, flags);
            spannable.removeSpan(span);
        }

        textView.setText(spannable);
        // Without LinkMovementMethod the spans in the text would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @SuppressLint("SetJavaScriptEnabled")
    final void bindArticle(View v) {
        // Returns without binding when the fragment has no activity, since inflation, the menu
        // refresh and the activity calls below all need one.
        if (getActivity() == null) return;

        final Article article = getArticle();
        // Defaults to 0 when no index argument was given.
        final int index = getArguments().getInt("index");

        // A live blog loads its URL in a JavaScript-enabled web view and hides the scroll area;
        // nothing else is bound, so no header, adapter update or fade-in happens.
        if (article.getType().equalsIgnoreCase("liveblog")) {
            WebView webview = (WebView) ViewUtils.findById(v, R.id.live_article_web_view);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.loadUrl(article.getLiveBlogUrl());
            webview.setVisibility(View.VISIBLE);
            ViewUtils.findById(v, R.id.scroll).setVisibility(View.GONE);
            return;
        }

        // In swipeable mode the bound article is stored in the activity's adapter at this
        // fragment's position.
        if (!isSingleArticle())
            getArticleActivity().getAdapter().setArticle(index, article);

        LinearLayout articleContent = (LinearLayout) ViewUtils.findById(v, R.id.article_content);

        /**
         * HEADER
         */
        displayParallaxImage(v, article.getImage(), R.id.article_image, new ArticleFinishedCallback(this));
        // A source logo is loaded with a transparent placeholder; without a source the logo view
        // is removed from layout.
        if (article.getSource() != null) {
            NetworkImageView logo = (NetworkImageView) ViewUtils.findById(v, R.id.article_source);
            logo.setLoadingImage(android.R.color.transparent);
            logo.setImageUrl(article.getSource().getImage().getUrl(), getSportApplication().getImageLoader());
        } else {
            ViewUtils.findById(v, R.id.article_source).setVisibility(View.GONE);
        }

        ViewUtils.findById(v, R.id.article_sharefb).setOnClickListener(new ArticleShareClickListener(this, article));

        TextView articleTitle = (TextView) ViewUtils.findById(v, R.id.article_title);
        articleTitle.setText(article.getTitle());
        ViewUtils.setCustomTypeface(articleTitle, "fonts/titillium-semi.otf");

        TextView articleDatetime = (TextView) ViewUtils.findById(v, R.id.article_datetime);
        articleDatetime.setText(DateUtils.formatHumanReadable(getActivity(), article.getDate()));
        ViewUtils.setCustomTypeface(articleDatetime, "fonts/titillium-regular.otf");

        TextView articleCategory = (TextView) ViewUtils.findById(v, R.id.article_category);
        articleCategory.setText(article.getCategory());
        ViewUtils.setCustomTypeface(articleCategory, "fonts/titillium-regular.otf");

        /**
         * Swipe actions
         */
        if (!isSingleArticle()) {
            // The left arrow is disabled on the first article and the right one on the last; with
            // 5 articles, index 4 gives 4 < 4, which is false, so the right arrow is disabled. In
            // single mode the arrows' parent is hidden instead.
            View arrow_left = ViewUtils.findById(v, R.id.article_arrow_left);
            arrow_left.setOnClickListener(new ArticlePreviousClickListener(this));
            arrow_left.setEnabled(index != 0);
            ViewUtils.setCustomTypeface(arrow_left, "fonts/titillium-regular.otf");

            View arrow_right = ViewUtils.findById(v, R.id.article_arrow_right);
            arrow_right.setOnClickListener(new ArticleNextClickListener(this));
            arrow_right.setEnabled(index < getArticleActivity().getArticlesCount() - 1);
            ViewUtils.setCustomTypeface(arrow_right, "fonts/titillium-regular.otf");
        } else {
            ((View)ViewUtils.findById(v, R.id.article_arrow_left).getParent()).setVisibility(View.GONE);
        }

        /**
         * CONTENT
         */
        boolean hasPadding = false;
        // The first paragraph gets the semi-bold face and every later paragraph the regular one;
        // headings do not change this, so for heading, paragraph, paragraph only the first
        // paragraph is semi-bold.
        String used_typeface = "fonts/titillium-semi.otf";
        // hasPadding ends up true only when the block just handled was an image, video or
        // playlist.
        for (int i = 0; i < article.getContent().size(); ++i) {
            Article.ContentBlock item = article.getContent().get(i);
            String type = item.getType();

            // Stays null for an unknown block type, so that block is skipped.
            View view = null;

            if (type.equalsIgnoreCase("paragraph")) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.article_block_paragraph,
                        articleContent, false);
                ViewUtils.setCustomTypeface(view, used_typeface);
                setHtmlText((TextView) view, item.getText());
                used_typeface = "fonts/titillium-regular.otf";
                hasPadding = false;
            } else if (type.equalsIgnoreCase("heading")) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.article_block_paragraph,
                        articleContent, false);
                ViewUtils.setCustomTypeface(view, "fonts/titillium-bold.otf");
                setHtmlText((TextView) view, item.getText());
                hasPadding = false;
            } else if (type.equalsIgnoreCase("image")) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.article_block_image,
                        articleContent, false);

                displayImage((NetworkImageView) view, item.getImage(), false);

                // A height of -1 switches the image to CENTER scaling instead of the layout's own
                // scale type.
                if (item.getImage().getHeight() == -1)
                    ((NetworkImageView) view)
                            .setScaleType(ImageView.ScaleType.CENTER);

                hasPadding = true;
            } else if (type.equalsIgnoreCase("video") || type.equalsIgnoreCase("playlist")) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.article_block_video,
                        articleContent, false);

                // The content layout's current width is passed as the target width.
                displayImage(view, item.getImage(), R.id.item_image, false, null,
                    articleContent.getWidth());

                ImageView overlay = (ImageView) ViewUtils.findById(view, R.id.item_overlay);
                overlay.setImageResource(R.drawable.overlay_video);
                overlay.setVisibility(View.VISIBLE);
                // The block type is passed along so the listener can tell a video from a playlist.
                overlay.setOnClickListener(new ArticleContentBlockClickListener(this, type, item));

                hasPadding = true;

                // The description is shown only when it is non-null and non-blank, and is trimmed
                // first.
                if (item.getText() != null && item.getText().trim().length() > 0) {
                    TextView desc = (TextView) ViewUtils.findById(view, R.id.item_text);
                    desc.setText(item.getText().trim());
                    desc.setVisibility(View.VISIBLE);
                    ViewUtils.setCustomTypeface(desc, "fonts/titillium-regular.otf");
                }
            } else if (type.equalsIgnoreCase("quotation")) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.article_block_quotation,
                        articleContent, false);

                // Both text and caption are trimmed, and the caption is prefixed with an en dash
                // and a space.
                ViewUtils.setCustomTypeface(view, "fonts/titillium-regular-italic.otf", true);

                ((TextView) ViewUtils.findById(view, R.id.item_text)).setText(item.getText().trim());
                ((TextView) ViewUtils.findById(view, R.id.item_caption)).setText("\u2013 " + item.getCaption().trim());

                hasPadding = false;
            } else if (type.equalsIgnoreCase("url")) {
                // A url block treats the block text as a page address. Setting a plain
                // WebViewClient keeps navigation inside the web view instead of handing it to
                // another app, and the user agent is derived from the web view's default one.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.article_block_instagram,
                        articleContent, false);

                WebView webview = (WebView) ViewUtils.findById(view, R.id.item_web);
                webview.getSettings().setJavaScriptEnabled(true);
                webview.getSettings().setDomStorageEnabled(true);
                webview.getSettings().setUserAgentString(AnalyticsHelper.getUserAgentForWebView(webview.getSettings().getUserAgentString()));
                webview.setWebViewClient(new WebViewClient());
                webview.loadUrl(item.getText());

                hasPadding = false;
            } else if (type.equalsIgnoreCase("html")) {
                // An html block renders the block text as markup, with relative links resolved
                // against the fixed base URL.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.article_block_webview,
                        articleContent, false);

                WebView webview = (WebView) ViewUtils.findById(view, R.id.item_web);
                webview.getSettings().setJavaScriptEnabled(true);
                webview.getSettings().setDomStorageEnabled(true);
                webview.getSettings().setUserAgentString(AnalyticsHelper.getUserAgentForWebView(webview.getSettings().getUserAgentString()));
                webview.setWebViewClient(new WebViewClient());
                webview.loadDataWithBaseURL("https://news-portal.example/", item.getText(), "text/html", "utf-8", "");

                hasPadding = false;
            } else if (type.equalsIgnoreCase("unordered_list")) {
                // A bullet list reuses the paragraph layout and goes through the same link
                // handling as paragraphs.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.article_block_paragraph,
                        articleContent, false);

                StringBuilder ul = new StringBuilder();
                // Lines are joined with a bullet prefix and separated by <br/>, with no break
                // after the last line. For example, two items give "&bullet; a<br/>&bullet; b".
                for (int li = 0; li < item.getUnordered().size(); li++) {
                    String line = item.getUnordered().get(li);

                    ul.append("&bullet; ");
                    ul.append(line);

                    if (li < item.getUnordered().size() - 1)
                        ul.append("<br/>");
                }

                setHtmlText((TextView) view, ul.toString());

                hasPadding = false;
            }

            if (view != null) {
                // paddingiem kontroluje sie miedzy paragrafami i obrazkami
                if (article.getContent().size() - 1 == i && hasPadding)
                    view.setPadding(0, 0, 0, 0);

                // Each block is inserted before the layout's last two children, which therefore
                // stay at the bottom while blocks keep their order; the layout must already hold
                // at least two children.
                articleContent.addView(view, articleContent.getChildCount() - 2);
            }
        }

        /**
         * Gallery, short video, playlist
         */
        String type = getNewsListItem().getType();
        // The list item's type decides the overlay here, not the article's. A short video with a
        // usable block gets a video overlay, a hidden fullscreen view and a clickable badge;
        // without such a block nothing changes.
        if (type.equalsIgnoreCase("shortvideo")) {
            if (getGalleryVideoBlock() != null) {
                ((ImageView) ViewUtils.findById(v, R.id.article_overlay)).setImageResource(R.drawable.overlay_video);
                ViewUtils.findById(v, R.id.article_fullscreen).setVisibility(View.GONE);
                ViewUtils.findById(v, R.id.article_has_gallery).setVisibility(View.VISIBLE);
                ViewUtils.findById(v, R.id.article_has_gallery).setOnClickListener(new ArticleTypeClickListener(this));
            }
        } else if (type.equalsIgnoreCase("mediagallery")) {
            setupGalleryOverlay(v);
        }

        // Closing steps run only for non-live-blog articles: a 300 ms fade-in of the scroll area,
        // a menu rebuild, the action bar animation and a notification to the activity.
        ViewUtils.fadeInView(v.findViewById(R.id.scroll), 300L);
        getActivity().invalidateOptionsMenu();
        animateActionBarFade();
        getArticleActivity().notifyKropka();
    }

    private void setupGalleryOverlay(View v) {
        // The video overlay is used only when the argument is present and true.
        if (getArguments().containsKey("videoOverlayOnly")
                && getArguments().getBoolean("videoOverlayOnly")) {
            ((ImageView) ViewUtils.findById(v, R.id.article_overlay)).setImageResource(R.drawable.overlay_video);
        }

        // Only image and video gallery blocks are counted; a gallery of image, video and text
        // shows 2.
        int imgCount = 0;
        for (Article.ContentBlock block : getArticle().getGallery())
            if (block.getType().equalsIgnoreCase("image") || block.getType().equalsIgnoreCase("video"))
                ++imgCount;

        TextView imageCount = (TextView) ViewUtils.findById(v, R.id.article_image_count);
        imageCount.setText(String.valueOf(imgCount));
        ViewUtils.setCustomTypeface(imageCount, "fonts/titillium-bold.otf");
        ViewUtils.findById(v, R.id.article_has_gallery).setVisibility(View.VISIBLE);
        ViewUtils.findById(v, R.id.article_has_gallery).setOnClickListener(new ArticleGalleryClickListener(this));
    }

    /**
     * Returns the first short-video block that has a video id, or null when none does.
     */
    final Article.ContentBlock getGalleryShortVideoBlock() {
        for (Article.ContentBlock item : getArticle().getGalleryShortVideoBlocks()) {
            if (item.getVideoId() != null)
                return item;
        }

        return null;
    }

    /**
     * Returns the first playlist block that has an id, or null when none does.
     */
    final Article.ContentBlock getGalleryPlayListBlock() {
        for (Article.ContentBlock item : getArticle().getGalleryPlayListBlocks()) {
            if (item.getId() != null)
                return item;
        }

        return null;
    }

    /**
     * A short video is preferred; a playlist is used only when no short video qualifies, and null
     * means neither does.
     */
    final Article.ContentBlock getGalleryVideoBlock() {
        Article.ContentBlock block = getGalleryShortVideoBlock();

        if (block == null)
            block = getGalleryPlayListBlock();

        return block;
    }

    /**
     * An "mvp" block opens the in-app player, a "youtube" block opens the watch URL through a view
     * intent, and any other video type does nothing.
     */
    void startVideo(Article.ContentBlock block, ArticleViewType source) {
        String videoType = block.getVideoType();
        String videoId = block.getVideoId();
        if (videoType.equalsIgnoreCase("mvp")) {
            // falls back to the default category when none was passed in the arguments
            VideoPlayerActivity.startVideo(getActivity(), getArticle().getTitle(), block.getVideoId(),
                    getArguments().getString("newsCategory") != null
                    ? getArguments().getString("newsCategory") : NewsCategories.DEFAULT_CATEGORY,
                    (Discipline) getArguments().getSerializable("discipline"), source);
        } else if (videoType.equalsIgnoreCase("youtube")) {
            startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("http://www.youtube.com/watch?v=" + videoId)));
        }
    }
}
