/*
 * Shared base for the app's AppCompat activities. It locks the screen to portrait in onCreate
 * unless a subclass allows rotation, reports resume and pause to the Facebook app events logger,
 * and offers helpers for the toolbar, titles, fragment navigation and action bar buttons. One-time
 * hints are tracked in default shared preferences under "hint_" plus a key.
 * showHintIfNeededDelayed skips keys already stored and otherwise posts a ShowHintRunnable, while
 * the static showHint displays the dialog and writes the key. Long-pressing an action button can
 * show its text as a toast placed near the button.
 */
package pl.privozo.sport.internal.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;

import pl.privozo.sport.SportApplication;
import pl.privozo.sport.injection.AppComponent;
import pl.privozo.sport.internal.ui.text.style.ActionBarTitiliumSpan;
import pl.privozo.sport.internal.utils.AppInfo;
import pl.privozo.sport.internal.utils.FragmentNavigator;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

public abstract class BaseFragmentActivity extends AppCompatActivity {

    protected static final int[] EMPTY_STATE = new int[]{};

    protected static final int[] PRESSED_STATE = new int[]{
            android.R.attr.state_pressed};

    protected static final int[] SELECTED_STATE = new int[]{
            android.R.attr.state_selected};

    /**
     * Read only once in onCreate, so a subclass must call setOrientationChangeAvailable(true)
     * before super.onCreate for rotation to stay allowed.
     */
    private boolean orientationChangeAvailable = false;

    // shows the hint layout once and remembers that it was shown
    static void showHint(BaseFragmentActivity activity, String key, int layout) {
        // The hint fills the window with a black, title-less theme over the hint_background color,
        // fades in and out, and can be dismissed by tapping outside.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.hint_background)));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFade;
        View hintView = dialog.findViewById(R.id.hint_master);
        // Taps on the hint's root view go to WelcomeDialogClickListener, together with the key and
        // the dialog.
        hintView.setOnClickListener(new WelcomeDialogClickListener(activity, key, dialog));
        // For the scores hint, the icon is pushed left by getCalendarHintMargin, and the arrow by
        // that same margin plus a fixed offset, so subclasses can line them up with their own
        // button.
        if (key.equalsIgnoreCase("scores")) {
            ((RelativeLayout.LayoutParams) ((ImageView) ViewUtils.findById(hintView, R.id.hint_icon))
                    .getLayoutParams()).rightMargin = activity.getCalendarHintMargin();
            int arrowOffset = ViewUtils.deviceIndependent(activity, 1, 14);
            ((RelativeLayout.LayoutParams) ((ImageView) ViewUtils.findById(hintView, R.id.hint_arrow))
                    .getLayoutParams()).rightMargin = arrowOffset + activity.getCalendarHintMargin();
        }
        ViewUtils.setCustomTypeface(hintView, "fonts/shadows-regular.ttf", true);
        // The key is written before the dialog shows, so the hint counts as seen even if it is
        // dismissed at once. showHintIfNeededDelayed checks only that the key exists, not its
        // value.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putBoolean("hint_" + key, true);
        editor.apply();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getClass().getSimpleName();
        if (!orientationChangeAvailable) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with deactivateApp in onPause so the Facebook SDK can log app activations and
        // time spent in the app.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    protected void setOrientationChangeAvailable(boolean orientationChangeAvailable) {
        this.orientationChangeAvailable = orientationChangeAvailable;
    }

    /**
     * Zero by default. It is used only when laying out the scores hint.
     */
    protected int getCalendarHintMargin() {
        return 0;
    }

    /**
     * The alpha uses Drawable's 0..255 range. The item's action view must hold an ImageView with
     * id android.R.id.icon. A null item is ignored.
     */
    public void fadeActionBarButton(MenuItem item, int alpha) {
        if (item != null) {
            ImageView view = (ImageView) ViewUtils.findById(item.getActionView(),
                    android.R.id.icon);
            view.getDrawable().setAlpha(alpha);
            view.getDrawable().invalidateSelf();
        }
    }

    protected void showActionBarBackButton() {
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    /**
     * Shows the text as a short toast near v and returns true. Null or empty text shows nothing
     * and returns false.
     */
    protected boolean showCheatSheet(View v, CharSequence text, boolean rightGravity) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        final int[] screenPos = new int[2]; // origin is device display
        final Rect displayFrame = new Rect();
        v.getLocationOnScreen(screenPos);
        v.getWindowVisibleDisplayFrame(displayFrame);

        final Context context = v.getContext();
        final int width = v.getWidth();
        final int height = v.getHeight();
        final int centerX = screenPos[0] + width / 2;
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // base is 48 dp in pixels. For example, it is 96 px at density 2.0.
        final int base = (int) (48 * context.getResources().getDisplayMetrics().density);
        final int middle = screenWidth / 2;
        int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Horizontal offset of the view's centre from the screen centre, to match
        // CENTER_HORIZONTAL. For example, a centre at x 900 on a 1080-wide screen gives 900 − 540
        // = 360.
        int leftMargin = centerX - middle;
        int topMargin;

        if (rightGravity) {
            gravity = Gravity.TOP | Gravity.END;
            // With END gravity, the offset is measured from the right edge to the view's centre.
            // For example, a view at x 980 with width 80 on a 1080-wide screen gives 1080 − 980 −
            // 40 = 60.
            leftMargin = screenWidth - screenPos[0] - width / 2;
        }

        final Toast cheatSheet = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // A view whose top lies within base pixels of the screen top gets the toast below it;
        // otherwise the toast goes base pixels above it, measured from the visible frame top. For
        // example, top 50, frame top 25, height 96 and base 96 give an offset of 50 − 25 + 96 =
        // 121.
        boolean onTop = screenPos[1] < base;
        if (onTop) {
            topMargin = screenPos[1] - displayFrame.top + height;
            cheatSheet.setGravity(gravity, leftMargin, topMargin);
        } else {
            topMargin = screenPos[1] - displayFrame.top - base;
            cheatSheet.setGravity(gravity, leftMargin, topMargin);
        }
        cheatSheet.show();
        return true;
    }

    protected void showFragment(Class<? extends BaseFragment> clazz) {
        // Both overloads open the fragment through FragmentNavigator as retained and without
        // animation. The second one also passes arguments.
        FragmentNavigator.init(this).fragment(clazz).retain(true).animate(false).open();
    }

    protected void showFragment(Class<? extends BaseFragment> clazz, Bundle args) {
        FragmentNavigator.init(this).fragment(clazz).args(args).retain(true).animate(false)
                .open();
    }

    public void showHintIfNeededDelayed(final String key, final int layout) {
        showHintIfNeededDelayed(key, layout, 500L);
    }

    /**
     * Returns early once the key is stored. The new Handler binds to the calling thread's looper,
     * so this must be called on a thread that has one, normally the UI thread.
     */
    public void showHintIfNeededDelayed(final String key, final int layout, final long delay) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.contains("hint_" + key)) {
            return;
        }
        Handler handler = new Handler();
        handler.postDelayed(new ShowHintRunnable(this, key, layout), delay);
    }

    protected void updateActionBarButton(final MenuItem item) {
        if (item != null) {
            // The action view gets a click handler and a long-click handler built around this
            // activity.
            item.getActionView().setOnClickListener(new MenuItemClickListener(this, item));
            item.getActionView().setOnLongClickListener(new CheatSheetLongClickListener(this));
        }
    }

    protected void updateTitle(int titleRes) {
        updateTitle(getString(titleRes));
    }

    public void updateTitle(String title) {
        if (getSupportActionBar() != null) {
            // LG devices on API 16 always get the plain title. Everywhere else, the whole title
            // gets the custom typeface span, 1.1× size and a baseline raised by 2 through
            // SlightlySuperscriptSpan.
            if (!AppInfo.isManufacturer("LGE") || Build.VERSION.SDK_INT != Build.VERSION_CODES
                    .JELLY_BEAN) {
                SpannableStringBuilder SS = new SpannableStringBuilder(title);

                SS.setSpan(new ActionBarTitiliumSpan(this), 0, SS.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SS.setSpan(new RelativeSizeSpan(1.1f), 0, SS.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SS.setSpan(new SlightlySuperscriptSpan(2), 0, SS.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                try {
                    getSupportActionBar().setTitle(SS);
                } catch (AbstractMethodError ame) {
                    getSupportActionBar().setTitle(title);
                }
            } else {
                getSupportActionBar().setTitle(title);
            }
        }
    }

    protected void initToolbar() {
        // Needs a Toolbar with id toolbar in the content view, so it has to be called after
        // setContentView.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    protected AppComponent getApplicationComponent() {
        return ((SportApplication) getApplication()).getApplicationComponent();
    }

    /**
     * Replaces SuperscriptSpan's own raise by subtracting a fixed shift from baselineShift, both
     * when drawing and when measuring. A shift of 2 lifts the text 2 pixels, and the two methods
     * must change the baseline by the same amount so the measured size matches what is drawn.
     */
    private class SlightlySuperscriptSpan extends SuperscriptSpan {
        private int shift = 0;

        public SlightlySuperscriptSpan(int shiftDp) {
            this.shift = shiftDp;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.baselineShift -= shift;

        }

        @Override
        public void updateMeasureState(TextPaint ds) {
            ds.baselineShift -= shift;

        }
    }
}
