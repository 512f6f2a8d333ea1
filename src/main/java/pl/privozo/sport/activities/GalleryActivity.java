/*
 * Displays a swipeable gallery of slides, built either from an article's gallery blocks or from a
 * single image passed on its own, with a caption area, an "n / total" counter and an optional
 * timed slideshow. onCreate turns the blocks into GalleryItem slides and feeds them to a
 * ViewPager. onPageSelected then refreshes the caption, counter and menu whenever the page
 * changes. slideshowStopped and currentPosition are shared by the menu, the slideshow scheduling
 * and the video hand-off, and both are saved and restored when the activity is recreated. Slides
 * holding a video open in a separate activity with request code 1, and that activity's result
 * decides whether the slideshow goes on.
 */
package pl.privozo.sport.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import pl.privozo.api.news.beans.Article;
import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.OnetImage;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.analytics.UserActionEvents;
import pl.privozo.sport.internal.adapters.GalleryItem;
import pl.privozo.sport.internal.adapters.GalleryPagerAdapter;
import pl.privozo.sport.internal.ui.BaseFragmentActivity;
import pl.privozo.sport.internal.ui.PageCallback;
import pl.privozo.sport.internal.ui.PageChangeAdapter;
import pl.privozo.sport.internal.ui.PageChangeReason;
import pl.privozo.sport.internal.utils.AnalyticsHelper;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

public class GalleryActivity extends BaseFragmentActivity implements PageCallback {

    /**
     * Filled by the component inject call in onCreate; trackEvent uses it, so no event may be
     * tracked before that call.
     */
    GoogleAnalyticsLogger analytics;

    private List<GalleryItem> slides;
    private GalleryPagerAdapter slideAdapter;
    private TextView descriptionView;

    private ViewPager pager;
    /**
     * Index of the slide on screen; onPageSelected updates it, and it is restored from
     * "currentPhoto" after recreation.
     */
    private int currentPosition = 0;
    /**
     * True while the timed slideshow is off; it starts true, so a fresh gallery does not
     * auto-advance until play is chosen.
     */
    boolean slideshowStopped = true;

    public static void startActivity(Context context, Article article, String category, Discipline discipline) {

        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("article", article);

        // Category is put only when it is non-empty, and trackEvent needs all three extras, so a
        // gallery opened with an empty category logs no analytics events.
        if (!TextUtils.isEmpty(category)) {
            intent.putExtra("category", category);
        }

        intent.putExtra("discipline", discipline);

        context.startActivity(intent);
    }

    @Override
	protected void onCreate(Bundle savedState) {
        setOrientationChangeAvailable(true);
		super.onCreate(savedState);

        // State is read before the pager and its page-change adapter are built, so both start on
        // the restored slide.
        if (savedState != null) {
            slideshowStopped = savedState.getBoolean("slideshowStopped");
            currentPosition = savedState.getInt("currentPhoto");
        }

		setContentView(R.layout.gallery_activity);
        getApplicationComponent().inject(this);
		initToolbar();
		showActionBarBackButton();

        // Slides go into a local list that is published to the field only once parsing ends.
        List<GalleryItem> slides = new LinkedList<GalleryItem>();
        if (getIntent().hasExtra("article")) {
            Article article = (Article) getIntent().getSerializableExtra("article");
            // Blocks are read as groups: group_start begins a new slide, the blocks inside fill
            // it, and group_end adds it only if it received an image. For example, group_start,
            // heading "Goal", image, group_end yields one slide titled "Goal", while a group
            // holding only a paragraph yields none.
            GalleryItem last = new GalleryItem();
            for (Article.ContentBlock block : article.getGallery()) {
                if (block.getType().equalsIgnoreCase("group_start")) {
                    last = new GalleryItem();
                }
                if (block.getType().equalsIgnoreCase("heading")) {
                    last = ensureSlide(last);
                    // An empty heading keeps any earlier title, which leaves room for the image
                    // caption fallback below.
                    if (block.getText() != null && block.getText().length() > 0) {
                        last.setTitle(block.getText());
                    }
                } else if (block.getType().equalsIgnoreCase("paragraph")) {
                    last = ensureSlide(last);
                    last.setDescription(block.getText());
                } else if (block.getType().equalsIgnoreCase("image")) {
                    last = ensureSlide(last);
                    last.setImage(block.getImage());
                    // The block text becomes the title only when no heading has already set one.
                    if (last.getTitle() == null) {
                        last.setTitle(block.getText());
                    }
                } else if (block.getType().equalsIgnoreCase("video") && block.getImage() != null) {
                    last = ensureSlide(last);
                    last.setImage(block.getImage());
                    last.setVideoId(block.getVideoId());
                    last.setVideoType(block.getVideoType());
                    // The preview is sized as a square the width of the screen, e.g. 1080 x 1080
                    // on a screen 1080 pixels wide.
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    last.getImage().setWidth(metrics.widthPixels);
                    last.getImage().setHeight(metrics.widthPixels);
                    if (last.getTitle() == null) {
                        last.setTitle(block.getText());
                    }
                } else if (block.getType().equalsIgnoreCase("group_end")) {
                    if (last.getImage() != null) {
                        slides.add(last);
                    }
                }
            }
        } else if (getIntent().hasExtra("image")) {
            GalleryItem item = new GalleryItem();
            item.setImage((OnetImage) getIntent().getSerializableExtra("image"));
            slides.add(item);
        }

        this.slides = slides;

		this.slideAdapter = new GalleryPagerAdapter(this, slides);

		pager = (ViewPager) ViewUtils.findById(this, R.id.pager);

        // Keeps two pages on each side of the current one alive in the pager.
        pager.setOffscreenPageLimit(2);

        // The listener is attached before the adapter and receives the restored position as its
        // starting page.
        pager.setOnPageChangeListener(new PageChangeAdapter(currentPosition, this));
		pager.setAdapter(slideAdapter);
		pager.setPageMargin(ViewUtils.deviceIndependent(this, 1, 4));

        descriptionView = (TextView) ViewUtils.findById(this, R.id.gallery_description);
		descriptionView.setMovementMethod(new ScrollingMovementMethod());
		ViewUtils.setCustomTypeface(descriptionView, "fonts/titillium-regular.otf");

        // Fills the caption and counter for the starting slide directly; the guard is needed
        // because slides.get would throw on an empty list.
        if (!slides.isEmpty()) {
            onPageSelected(currentPosition, PageChangeReason.OTHER);
        }
        pager.setCurrentItem(currentPosition);

        // A restored running slideshow resumes only when the current slide is not a video.
        if (!slideshowStopped && !hasVideoAt(currentPosition)) {
            scheduleAutoAdvance();
        }

        // Open is logged only on a first start, not after rotation.
        if (savedState == null) {
            trackEvent("Open");
        }
    }

    /**
     * Logs only when the article, discipline and category extras are all present, so the
     * single-image path never logs. The labels are the category, the discipline name, the article
     * type and the article title.
     */
    private void trackEvent(String event) {
        if (getIntent().hasExtra("article") && getIntent().hasExtra("discipline") && getIntent().hasExtra("category")) {
            Article article = (Article) getIntent().getSerializableExtra("article");
            Discipline discipline = (Discipline) getIntent().getSerializableExtra("discipline");
            analytics.logGoogleAnalyticsEvent("Gallery", event, new String[]{getIntent().getStringExtra("category"), discipline.getName(),
                    article.getType(), article.getTitle()});
        }
    }

    /**
     * Returns the given slide, or a new one when it is null.
     */
    private static GalleryItem ensureSlide(GalleryItem last) {
        return last == null ? new GalleryItem() : last;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageSelected(int position, PageChangeReason reason) {

        GalleryItem slide = slides.get(position);
        // Builds the caption as a grey "source | ", then the bold title, then a line break and the
        // description, leaving out any empty part. For example, source "PAP", title "Goal" and
        // description "Shot" give "PAP | Goal" with "Shot" on the next line. Title and source pass
        // through Html.fromHtml, so any markup in them is interpreted.
        SpannableStringBuilder descriptionText = new SpannableStringBuilder();
        if (slide.getDescription() != null && slide.getDescription().trim().length() > 0) {
            descriptionText.append(slide.getDescription());
        }
        if (slide.getTitle() != null && slide.getTitle().length() > 0) {
            Spanned prefix = Html.fromHtml("<b>" + slide.getTitle() + "</b>" + (descriptionText.toString().length() > 0 ? "<br>" : ""));
            descriptionText.insert(0, prefix);
        }
        // Relies on every slide having an image; for article slides the group_end check ensures
        // this.
        String source = slide.getImage().getSource();
        if (source != null && source.length() > 0) {
            descriptionText.insert(0, Html.fromHtml("<font color=\"#909090\">" + source + " | </font>"));
        }
        descriptionView.setText(descriptionText);
        // Resets the scroll so a long caption starts at its top on each new slide.
        descriptionView.scrollTo(0, 0);
        currentPosition = position;
        // The counter is 1-based: position 2 of 10 slides shows "3 / 10".
        updateTitle((currentPosition + 1) + " / " + slides.size());
        // Rebuilds the menu so play and pause match the current state.
        invalidateOptionsMenu();

        // Only swipes are tracked; a page change for any other reason logs nothing.
        switch (reason) {
            case SWIPE_LEFT:
                trackEvent(UserActionEvents.swipeLeft);
                AnalyticsHelper.sendPartialRequest(getApplicationContext());
                break;
            case SWIPE_RIGHT:
                AnalyticsHelper.sendPartialRequest(getApplicationContext());
                trackEvent(UserActionEvents.swipeRight);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Switches between full chrome, with the caption and action bar visible, and a bare image
     * view, logging each change.
     */
    public void toggleDisplay() {

        if (descriptionView.getVisibility() == View.GONE) {
            trackEvent(UserActionEvents.showDescription);
            descriptionView.setVisibility(View.VISIBLE);
            getSupportActionBar().show();
            if (overlay != null) {
                overlay.setVisibility(View.VISIBLE);
                getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.gallery_background_v19));
            }
        } else {
            trackEvent(UserActionEvents.hideDescription);
            descriptionView.setVisibility(View.GONE);
            getSupportActionBar().hide();
            // When hiding, the overlay work is deferred by 170 ms to a GalleryWindowRunnable
            // posted on this thread's handler.
            if (overlay != null) {
                Handler handler = new Handler();
                handler.postDelayed(new GalleryWindowRunnable(this), 170);
            }
        }
    }

    /**
     * Read only by toggleDisplay, and only when non-null.
     */
    View overlay;


    private void scheduleAutoAdvance() {

        // At the last slide (e.g. position 4 of 5 slides) the slideshow is stopped and the menu
        // refreshed. Otherwise, while the slideshow runs, a GalleryLoadRunnable is posted after
        // 3500 ms.
        if (currentPosition == slides.size() - 1) {
            slideshowStopped = true;
            invalidateOptionsMenu();
        } else if (!slideshowStopped) {
            Handler handler = new Handler();
            handler.postDelayed(new GalleryLoadRunnable(this), 3500);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the video activity started by openVideo. Code 100 stops the slideshow and any
        // other code advances to the next slide; nothing happens if the slideshow is already
        // stopped.
        if (requestCode == 1 && resultCode != 100 && !slideshowStopped) {
            showNextPhoto();
        } else if (requestCode == 1 && resultCode == 100 && !slideshowStopped) {
            slideshowStopped = true;
            invalidateOptionsMenu();
        }
    }

    /**
     * Moves the pager one slide forward. When the new slide is a video, it posts a
     * GalleryOpenVideoRunnable with no delay instead of scheduling another timed advance.
     */
    final void showNextPhoto() {
        // Checked before moving, against the index of the slide about to be shown.
        boolean openVideo = hasVideoAt(currentPosition + 1);

        pager.setCurrentItem(currentPosition + 1);
        // Read after setCurrentItem, so it holds the new slide only if onPageSelected has already
        // updated currentPosition.
        GalleryItem slide = slides.get(currentPosition);

        if (openVideo) {
            Handler handler = new Handler();
            handler.postDelayed(new GalleryOpenVideoRunnable(this, slide), 0);
        } else {
            scheduleAutoAdvance();
        }
    }

    private boolean hasVideoAt(int photo) {
        // False for any index past the end, so checking one beyond the last slide simply reports
        // no video.
        return slides.size() > photo && slides.get(photo).getVideoId() != null;
    }

    public void openVideo(GalleryItem slide) {

        String videoType = slide.getVideoType();
        String videoId = slide.getVideoId();

        // An "mvp" video goes to VideoPlayerActivity with its id as an extra, and a "youtube"
        // video opens a watch URL through ACTION_VIEW. Both use request code 1 so onActivityResult
        // can continue the slideshow; any other type starts nothing.
        if (videoType.equalsIgnoreCase("mvp")) {
            Intent videoIntent = new Intent(this, VideoPlayerActivity.class);
            videoIntent.putExtra("extra_ckm_id", videoId);
            videoIntent.putExtra("extra_video_source", ArticleViewType.OTHER);
            startActivityForResult(videoIntent, 1);
        } else if (videoType.equalsIgnoreCase("youtube")) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoId)), 1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.gallery, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // With a single slide, play and pause are both hidden. Otherwise exactly one shows: play
        // while stopped, pause while running.
        if (slides.size() > 1) {
            menu.findItem(R.id.menu_play).setVisible(slideshowStopped);
            menu.findItem(R.id.menu_pause).setVisible(!slideshowStopped);
        } else {
            menu.findItem(R.id.menu_play).setVisible(false);
            menu.findItem(R.id.menu_pause).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Play starts the slideshow, opening the current slide's video at once if it has one and
        // otherwise scheduling the first advance.
        if (item.getItemId() == R.id.menu_play) {
            slideshowStopped = false;
            invalidateOptionsMenu();
            if (hasVideoAt(currentPosition)) {
                openVideo(slides.get(currentPosition));
            } else {
                scheduleAutoAdvance();
            }
        }

        if (item.getItemId() == R.id.menu_pause) {
            slideshowStopped = true;
            invalidateOptionsMenu();
        }

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // Every item is reported as handled.
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read in onCreate.
        outState.putBoolean("slideshowStopped", slideshowStopped);
        outState.putInt("currentPhoto", currentPosition);
    }

    @Override
    public void finish() {
        super.finish();

        // Close is logged after super.finish, still from the intent's extras.
        trackEvent("Close");
    }

    public void onPhotoZoomedIn() {
        trackEvent(UserActionEvents.zoomIn);
    }

    public void onPhotoZoomedOut() {
        trackEvent(UserActionEvents.zoomOut);
    }

    @Override
    public void onBackPressed() {
        // A partial analytics request is sent before the default back handling.
        AnalyticsHelper.sendPartialRequest(getApplicationContext());
        super.onBackPressed();
    }
}
