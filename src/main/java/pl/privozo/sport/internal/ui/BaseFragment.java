/*
 * Shared base for the app's fragments. It injects dependencies in onCreate, drives either a
 * progress layout or a swipe-refresh spinner, builds confirm and error dialogs, sizes and loads
 * header images from the screen's shorter side, and fades the action bar. Adding a calendar event
 * stores the title and date in fields before any permission request, because
 * onRequestPermissionsResult for request code 1 reads them back to finish the add or show the
 * calendar error. Dialog button handling goes to listener objects that are given this fragment.
 * Two package-private static helpers expose the action bar title alpha and the private calendar
 * error dialog to other classes in the package.
 */
package pl.privozo.sport.internal.ui;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.Date;

import pl.privozo.api.news.beans.OnetImage;
import pl.privozo.api.news.date.DateUtils;
import pl.privozo.api.news.date.ImageUtils;
import pl.privozo.api.news.requests.ApiRequest;
import pl.privozo.sport.SportApplication;
import pl.privozo.sport.activities.MainActivity;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.images.ImageLoader;
import pl.privozo.sport.internal.ui.adapter.ErrorActionListener;
import pl.privozo.sport.internal.ui.widgets.ImageLoadListener;
import pl.privozo.sport.internal.ui.widgets.NetworkImageView;
import pl.privozo.sport.internal.ui.widgets.ObservableScrollView;
import pl.privozo.sport.internal.ui.widgets.ProgressBarLayout;
import pl.privozo.sport.internal.utils.CalendarHelper;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

public abstract class BaseFragment extends Fragment {

    static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Set by initializeSwipeLayout. It is used as the loading indicator only when
     * progressBarLayout is null.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * When non-null, startProgressBar and stopProgressBar use this instead of swipeRefreshLayout.
     */
    protected ProgressBarLayout progressBarLayout;

    GoogleAnalyticsLogger fragmentComponent;

    /**
     * While this is null, animateActionBarFade does nothing and image heights get no action bar
     * padding.
     */
    Drawable actionBarBackground;

    /**
     * Remembered by addToCalendar so the event can still be added once the asynchronous permission
     * result arrives.
     */
    private String eventTitle;

    private String eventDate;

    // alpha is in the 0..255 range
    static void setActionBarTitleAlpha(BaseFragment fragment, int alpha) {
        if (fragment.getActivity() != null) {
            // The title view is resolved at runtime by name from the android package. The 0..255
            // alpha maps to the view's 0..1 alpha, so 128 gives about 0.5.
            int titleId = fragment.getResources().getIdentifier("action_bar_title", "id", "android");
            ((TextView) ViewUtils.findById(fragment.getActivity(), titleId))
                    .setAlpha(alpha / 255.0f);
        }
    }

    /**
     * Gives other classes in the package a way to reach the private showCalendarError.
     */
    static void showCalendarErrorDialog(BaseFragment fragment) {
        fragment.showCalendarError();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, while the fragment is attached, because getSportApplication
        // goes through getActivity().
        getSportApplication().getApplicationComponent().inject(this);
    }

    /**
     * With both calendar permissions granted, the event is added at once. Otherwise permissions
     * are requested with code 1 and onRequestPermissionsResult finishes the job using the stored
     * fields.
     */
    protected void addToCalendar(String title, String date) {
        eventTitle = title;
        eventDate = date;
        if (hasPermission(Manifest.permission.READ_CALENDAR) && hasPermission(Manifest
                .permission.WRITE_CALENDAR)) {
            addEventToCalendar(title, date);
        } else {
            // Asked through the fragment, so the result comes back to onRequestPermissionsResult
            // below. Before API 23 both permissions are granted at install.
            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR,
                            Manifest.permission.WRITE_CALENDAR}, 1);
        }
    }

    private boolean hasPermission(String permission) {
        return ContextCompat
                .checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * If an event with the same parsed date and title already exists, only an OK dialog is shown
     * and nothing is added. Otherwise an event is added, passing the parsed date twice and the
     * title twice, and two reminders are attached to the returned event id.
     */
    private void addEventToCalendar(String title, String date) {
        Date eventDate = DateUtils.parseDateSimple(date);
        CalendarHelper helper = CalendarHelper.getInstance(getActivity());
        if (helper.eventExists(eventDate, title)) {
            final CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
            builder.title(getString(R.string.scores_addtocal_title));
            builder.content(getString(R.string.scores_addtocal_exists));
            builder.positive(getString(R.string.dialog_ok));

            //create and show dialog
            final CustomAlertDialog dialog = builder.build();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setClickListener(new CancelDialogListener(this, dialog));
            dialog.show();
        } else {
            helper = CalendarHelper.getInstance(getActivity());
            long eventId = helper.addEvent(eventDate, eventDate, title, title);

            helper.addReminder(eventId, 1440); //remind 1 day before event
            helper.addReminder(eventId, 60); //remind 1 hour before event
        }
    }

    public void animateActionBarFade() {
        if (actionBarBackground != null) {
            // Non-swipeable fragments always animate. Swipeable ones animate only when their
            // "index" argument equals the pager's current page, so fragments on pages the user
            // isn't viewing leave the action bar alone.
            if (!isSwipeable() || (isSwipeable() &&
                    getArguments().getInt("index") == ((ViewPager) ViewUtils
                            .findById(getActivity(), R.id.pager)).getCurrentItem())) {
                // The activity's action bar gets a fresh, fully transparent ab_background while
                // actionBarBackground starts fully opaque. The animator then counts from 255 to 0
                // over 500 ms with acceleration, and each value is handed to HeaderAlphaListener.
                Drawable target = getResources().getDrawable(R.drawable.ab_background);
                target.setAlpha(0);
                getActivity().getActionBar().setBackgroundDrawable(target);
                actionBarBackground.setAlpha(255);
                ValueAnimator alphaAnim = new ValueAnimator();
                alphaAnim.setDuration(500);
                alphaAnim.setIntValues(255, 0);
                alphaAnim.setInterpolator(new AccelerateInterpolator(1));
                alphaAnim.addUpdateListener(new HeaderAlphaListener(this));
                alphaAnim.start();
            }
        }
    }

    /**
     * Uses the shorter display side in pixels, so image sizes come out the same in portrait and
     * landscape.
     */
    private int getSmallestScreenSide() {
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    protected void displayImage(final NetworkImageView imageView, OnetImage image,
                                boolean shouldCompensateActionBar) {
        // A null image hides the view but still notifies finish listeners, so anyone waiting on
        // loading is told it is done.
        if (image == null) {
            imageView.setVisibility(View.GONE);
            imageView.notifyFinishListener();
        } else {
            ImageLoader loader = getSportApplication().getImageLoader();
            int minSize = getSmallestScreenSide();
            // The box is 9:16 of the shorter side. For example, 1080 × 0.5625 = 607.5, which
            // rounds to 608.
            int maxHeight = Math.round(minSize * 0.5625f);
            if (shouldCompensateActionBar && actionBarBackground != null) {
                maxHeight += getResources().getDimensionPixelSize(R.dimen.main_ab_padding);
            }
            // A height of -1 gives a smaller box: the side becomes 90% and the height 80% of that.
            // For example, 1080 becomes 972 and then 777.6, which rounds to 778. This overwrites
            // maxHeight and so also drops any action bar padding added above.
            if (image.getHeight() == -1) {
                minSize = Math.round(minSize * 0.9f);
                maxHeight = Math.round(minSize * 0.8f);
            }
            imageView.setImageUrl(ImageUtils
                    .calcProperImage(image.getUrl(), minSize, maxHeight, false), loader);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The computed height is written only into LinearLayout or RelativeLayout params.
            // Views in other parents keep their declared height.
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) imageView.getLayoutParams()).height = maxHeight;
            } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).height
                        = maxHeight;
            }
        }
    }

    protected void displayImage(View view, OnetImage image, int imageResource,
                                boolean shouldCompensateActionBar, ImageLoadListener listener,
                                int width) {
        final NetworkImageView imageView =
                (NetworkImageView) ViewUtils.findById(view, imageResource);
        // The listener is attached before either branch, so it hears about completion in the
        // placeholder path too.
        imageView.addOnFinishedLoadingListener(listener);

        if (image != null) {
            // Note that a null image does not reach the first overload here, so the view stays
            // visible with a placeholder instead of being hidden.
            displayImage(imageView, image, shouldCompensateActionBar);
        } else {
            // With no image, the placeholder box is width × 9/16, truncated to an int. For
            // example, width 720 gives height 405, and the placeholder bitmap is center-cropped to
            // 405 × 720.
            int height = (int) (width * 0.5625f);
            imageView.setMinimumHeight(height);
            imageView.setMaxHeight(height);
            final Bitmap placeholder = BitmapFactory.decodeResource(getResources(), R.drawable
                    .no_image_placeholder);
            imageView.setBackgroundDrawable(new BitmapDrawable(getResources(),
                    ImageUtils.scaleCenterCrop(placeholder,
                            height,
                            width)));
            imageView.notifyFinishListener();
        }
    }

    /**
     * Unlike displayImage, a null image hides the image's parent container. The image view's
     * parent must be a RelativeLayout that sits inside a LinearLayout, and the given view must
     * contain an ObservableScrollView with id scroll, or the casts and lookups below fail.
     */
    public void displayParallaxImage(View view, OnetImage image, int imageResource,
                                     ImageLoadListener listener) {
        final NetworkImageView imageView =
                (NetworkImageView) ViewUtils.findById(view, imageResource);

        imageView.addOnFinishedLoadingListener(listener);

        if (image == null) {
            ((View) imageView.getParent()).setVisibility(View.GONE);
            imageView.notifyFinishListener();
        } else {
            ImageLoader loader = getSportApplication().getImageLoader();
            int minSize = getSmallestScreenSide();
            int maxHeight = Math.round(minSize * 0.5625f);
            // Unlike the first displayImage overload, action bar padding is added whenever
            // actionBarBackground exists, with no flag to turn it off.
            if (actionBarBackground != null) {
                maxHeight += getResources().getDimensionPixelSize(R.dimen.main_ab_padding);
            }

            imageView.addOnFinishedLoadingListener(new ImageLoadedListener(this, imageView));
            ((RelativeLayout.LayoutParams) imageView.getLayoutParams())
                    .height = maxHeight;
            ((LinearLayout.LayoutParams) ((View) imageView.getParent()).getLayoutParams())
                    .height = maxHeight;
            // The URL is not set here. A pre-draw listener receives the computed sizes and the
            // loader, so loading waits until the view is about to draw.
            imageView.getViewTreeObserver()
                    .addOnPreDrawListener(new ImageLoadOnPreDraw(this, imageView, image, minSize,
                            maxHeight, loader));

            ObservableScrollView scrollView = (ObservableScrollView) ViewUtils
                    .findById(view,
                            R.id.scroll);
            // Scroll events from the enclosing scroll view drive the parallax movement of this
            // image.
            scrollView.addScrollViewListener(new ScrollParallaxListener(this, imageView));
        }
    }

    /**
     * Returns null when the host activity is not a MainActivity. notifyActivity dereferences the
     * result directly, so it needs a MainActivity host.
     */
    public MainActivity getMainActivity() {
        if (getActivity() instanceof MainActivity) {
            return ((MainActivity) this.getActivity());
        }
        return null;
    }

    /**
     * getActivity() is null when the fragment is detached, so this is only usable while attached.
     */
    public SportApplication getSportApplication() {
        return (SportApplication) getActivity().getApplication();
    }

    /**
     * Searches the whole activity view tree, whereas the overload below searches only the given
     * root.
     */
    protected void initializeProgressBarLayout() {
        progressBarLayout = (ProgressBarLayout) ViewUtils.findById(getActivity(),
                R.id.progressbar_container
        );
        setProgressColorScheme();
    }

    protected void initializeProgressBarLayout(View rootView) {
        progressBarLayout = (ProgressBarLayout) ViewUtils.findById(rootView,
                R.id.progressbar_container
        );
        setProgressColorScheme();
    }

    protected void initializeSwipeLayout(View rootView,
                                         SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout = (SwipeRefreshLayout) ViewUtils.findById(rootView,
                R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(listener);
        // Pull-to-refresh is enabled only when a listener is given. startProgressBar and
        // stopProgressBar also change the enabled state later.
        swipeRefreshLayout.setEnabled(listener != null);
        swipeRefreshLayout.setColorScheme(R.color.list_refresh_color1,
                R.color.list_refresh_color2,
                R.color.list_refresh_color3,
                R.color.list_refresh_color4);
    }

    /**
     * Subclasses inside a ViewPager return true, which makes animateActionBarFade compare the
     * "index" argument with the pager's current page.
     */
    protected boolean isSwipeable() {
        return false;
    }

    protected void notifyActivity() {
        getMainActivity().notifyFragmentsInitialized();
    }

    /**
     * Walks the view tree depth-first and calls notifyDataSetChanged on every ListView adapter it
     * finds. A WrapperListAdapter is unwrapped one level first. Adapters must extend BaseAdapter
     * or the cast throws. ListViews are matched before the ViewGroup branch, so their own children
     * are never searched.
     */
    protected void findAndNotifyLists(ViewGroup parent) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ListView) {
                ListAdapter adapter = ((ListView) child).getAdapter();
                if (adapter != null) {
                    if (adapter instanceof WrapperListAdapter) {
                        ((BaseAdapter) ((WrapperListAdapter) adapter).getWrappedAdapter())
                                .notifyDataSetChanged();
                    } else {
                        ((BaseAdapter) ((ListView) child).getAdapter()).notifyDataSetChanged();
                    }
                }
            } else if (child instanceof ViewGroup) {
                findAndNotifyLists((ViewGroup) child);
            }
        }
    }

    /**
     * Empty by default, so subclasses override only the visibility hooks they need.
     */
    public void onShow() {
    }

    public void onHide() {
    }

    private void setProgressColorScheme() {
        progressBarLayout
                .setColorScheme(R.color.list_refresh_color1, R.color.list_refresh_color2,
                        R.color.list_refresh_color3, R.color.list_refresh_color4);
    }

    /**
     * Same dialog, with no follow-up runnable.
     */
    protected void showAddToCalendarDialog(String title, final String date, String tag) {
        showAddToCalendarDialog(title, date, null, tag);
    }

    protected void showAddToCalendarDialog(String title, final String date, final Runnable onAdd,
                                           String tag) {
        // The title and date are formatted into an HTML string resource. CalendarDialogListener
        // receives the tag, title, date, the optional onAdd runnable and the dialog to handle the
        // two buttons.
        Spanned text = Html.fromHtml(getString(R.string.scores_addtocal_content, title, date));
        final CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
        builder.title(getString(R.string.scores_addtocal_title));
        builder.content(text);
        builder.positive(getString(R.string.scores_addtocal_ok));
        builder.negative(getString(R.string.dialog_nothanks));

        //create and show dialog
        final CustomAlertDialog dialog = builder.build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setClickListener(new CalendarDialogListener(this, tag, title, date, onAdd, dialog));
        dialog.show();
    }

    /**
     * Shown when the calendar permissions are refused after a request.
     */
    private void showCalendarError() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
        builder.title(getString(R.string.error_connection_title));
        builder.content(getString(R.string.error_calendar_content));
        builder.positive(getString(R.string.error_button_understand));
        final CustomAlertDialog dialog = builder.build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setClickListener(new CancelOnlyDialogListener(this, dialog));

        dialog.show();
    }

    public void showLoadingErrorMessage(final ApiRequest params, final boolean showProgressBar,
                                        ErrorActionListener listener) {
        // Does nothing when detached. Otherwise the retry/cancel choice goes to
        // ProgressRequestDialogListener together with the request to repeat.
        if (getActivity() != null) {
            final CustomAlertDialog dialog = createConnectionErrorDialog();
            dialog.setClickListener(new ProgressRequestDialogListener(this, showProgressBar,
                    params, listener,
                    dialog));

            dialog.show();
        }
    }

    public void showLoadingErrorMessage(final ConfirmCallback callback,
                                        final boolean showProgressBar,
                                        ErrorActionListener listener) {
        final CustomAlertDialog dialog = createConnectionErrorDialog();

        // Relies on createConnectionErrorDialog returning null while the fragment is detached.
        if (dialog != null) {
            dialog.setClickListener(new ProgressConfirmDialogListener(this, showProgressBar,
                    callback, listener,
                    dialog));

            dialog.show();
        }
    }

    /**
     * Returns null when detached, so each caller must check. Retry is the positive button and
     * cancel the negative one.
     */
    private CustomAlertDialog createConnectionErrorDialog() {
        if (getActivity() == null) {
            return null;
        }
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
        builder.title(getString(R.string.error_connection_title));
        builder.content(getString(R.string.error_connection_unable));
        builder.positive(getString(R.string.error_button_retry));
        builder.negative(getString(R.string.error_button_cancel));
        final CustomAlertDialog dialog = builder.build();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    protected void startProgressBar() {
        // Prefers the dedicated progress layout. With only a swipe layout, it shows that spinner
        // and disables pulling, so no new pull-refresh can start until stopProgressBar re-enables
        // it. With neither layout, nothing happens.
        if (progressBarLayout == null) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.setEnabled(false);
            }
        } else {
            progressBarLayout.setRefreshing(true);
        }
    }

    /**
     * Reverses startProgressBar, using the same order of preference between the two layouts.
     */
    public void stopProgressBar() {
        if (progressBarLayout == null) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
            }
        } else {
            progressBarLayout.setRefreshing(false);
        }
    }

    public void showOldDataError() {
        // Built on getMainActivity(), so it needs a MainActivity host. The button is handled by
        // FinishDialogClickListener.
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getMainActivity());
        builder.title(getString(R.string.error_connection_title));
        builder.content(getString(R.string.error_old_data));
        builder.positive(getString(R.string.error_button_understand));
        final CustomAlertDialog dialog = builder.build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setClickListener(new FinishDialogClickListener(this));

        dialog.show();
        getSportApplication();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 1 is the request made by addToCalendar. Success is judged by re-checking both
        // requested permissions with hasPermission rather than by reading grantResults. An empty
        // result array, as with a cancelled request, shows the calendar error.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && hasPermission(permissions[0])
                        && hasPermission(permissions[1])) {
                    addEventToCalendar(eventTitle, eventDate);
                } else {
                    showCalendarError();
                }
            }
        }
    }
}
