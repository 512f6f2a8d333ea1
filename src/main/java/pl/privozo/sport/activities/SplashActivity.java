/*
 * Launch screen that gathers what the app needs before moving on: the discipline list, any
 * discipline icons missing on disk, and the splash advert. onCreate sets up consent, the advert
 * and push registration; initialize, run once, starts the disciplines request and icon downloads
 * and turns on launch timing. Each downloaded icon lands in storeIcon, which removes its URL from
 * iconFiles. navigateToNextScreen is called from the ad callbacks and onResume and leaves only
 * once disciplines exist and iconFiles is empty, otherwise it records pendingNavigation. Without a
 * network it shows a connection error dialog instead, deferred to onResume while the activity is
 * not in the foreground.
 */
package pl.privozo.sport.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;
import com.pushwoosh.PushManager;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.requests.SportDisciplinesRequest;
import pl.privozo.sport.FeatureFlags;
import pl.privozo.sport.Initializable;
import pl.privozo.sport.PrivacyConsentManager;
import pl.privozo.sport.SportApplication;
import pl.privozo.sport.ads.AdvertListener;
import pl.privozo.sport.ads.SplashAd;
import pl.privozo.sport.internal.ui.BaseFragmentActivity;
import pl.privozo.sport.internal.ui.CustomAlertDialog;
import pl.privozo.sport.internal.ui.CustomAlertDialogBuilder;
import pl.privozo.sport.internal.utils.AppPreferences;
import pl.privozo.sport.internal.utils.AppInfo;
import pl.privozo.sport.internal.utils.NetworkUtils;
import pl.privozo.sport.internal.utils.PushUtils;
import pl.privozo.sport.timing.AnalyticsTracker;

import tv.ekstraklasa.R;

public class SplashActivity extends BaseFragmentActivity implements AdvertListener, Initializable {

    static final String TAG = SplashActivity.class.getSimpleName();

    @BindView(R.id.splashAd)
    SplashAd advertisement;

    private BroadcastReceiver pushReceiver;

    /**
     * Set by onPause and never cleared, so every onResume after the first pause retries
     * navigation.
     */
    private boolean paused = false;

    /**
     * Records that navigation was requested before disciplines and icons were ready.
     */
    boolean pendingNavigation = false;

    /**
     * Created in onCreate; onPause removes any pending post of it from the handler.
     */
    private Runnable retryRunnable;

    /**
     * When set through setNextActivityIntent, this intent replaces the FirstUse or Main choice in
     * navigateToNextScreen.
     */
    private Intent nextActivityIntent;

    Handler handler = new Handler();

    Gson gson = new Gson();

    /**
     * Counts retries scheduled by scheduleDisciplinesRetry; only read for its log line.
     */
    int downloadAttempts = 0;

    /**
     * Null until loaded; navigation waits for it to be non-null.
     */
    List<Discipline> disciplines;

    /**
     * Maps each icon URL to its destination file while that icon is still unstored; navigation
     * needs the map empty.
     */
    Map<String, File> iconFiles;

    /**
     * True between onResume and onPause; decides whether showConnectionError shows its dialog now
     * or parks it in pendingError.
     */
    private boolean resumed = false;

    private CustomAlertDialog pendingError;

    PrivacyConsentManager consentManager;

    AnalyticsTracker launchTracker;

    /**
     * Guards initialize so its work runs at most once per activity instance.
     */
    private boolean initialized;

    // Writes a downloaded discipline icon to its file and marks it as stored.
    void storeIcon(String url, Bitmap bitmap) {
        // URLs not in the map, because already stored or never requested, are ignored.
        if (iconFiles.containsKey(url)) {
            File file = iconFiles.get(url);
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 is ignored by the compressor.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
                // Removal happens only after the file opened, so a failure to open leaves the
                // entry and navigation keeps waiting.
                iconFiles.remove(url);
            } catch (IOException e) {
                Log.e(TAG, "Unable to store icon on disk", e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Unable to store icon on disk", e);
                    }
                }
            }
        }
    }

    void scheduleDisciplinesRetry() {
        // Posts a SplashLoadRunnable one second later; the pre-increment makes the first retry log
        // as attempt 1.
        handler.postDelayed(new SplashLoadRunnable(this), 1000L);
        Log.i(TAG, "Scheduled another (" + ++downloadAttempts + ") attempt at downloading disciplines");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // Injection must precede the consentManager call below, which would otherwise use an unset
        // field.
        getApplicationComponent().inject(this);

        consentManager.initialize(this);

        retryRunnable = new SplashDelayedNavigator(this);
        // Binding fills advertisement, so it must happen before the advert setup below.
        ButterKnife.bind(this);

        if (FeatureFlags.LOGGING_ENABLED) {
            Log.i(TAG, "Enabling Splunk Mint Express");
            Mint.disableNetworkMonitoring();
            Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Without a network neither the advert nor push registration is set up, and the error
        // dialog is the only outcome here.
        if (!NetworkUtils.isAvailable(this)) {
            showConnectionError();
        } else {
            advertisement.setAdvertListener(this);
            advertisement.initialize(consentManager.getConsentData());
            try {
                // Push registration runs only when the application has a manifest meta-data
                // bundle; any exception in it is logged and the splash flow continues.
                Bundle metaData = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (metaData != null) {
                    pushReceiver = new SplashPushReceiver(this);
                    // The action is built from the package name, for example package a.b listens
                    // for a.b.com.pushwoosh.REGISTER_BROAD_CAST_ACTION.
                    this.registerReceiver(pushReceiver, new IntentFilter(this.getPackageName() + ".com.pushwoosh.REGISTER_BROAD_CAST_ACTION"));
                    PushManager pushManager = PushManager.getInstance(this);
                    pushManager.onStartup(this);
                    pushManager.registerForPushNotifications();
                    PushUtils.pushCheckIntent(this, this.getIntent());
                }
            } catch (Exception e) {
                Log.e(TAG, "Unable to register in PushWoosh!", e);
            }
        }
    }

    public void initialize() {
        if (!initialized) {
            initialized = true;
            // Disciplines are requested before icon downloads are scheduled; scheduleIconDownloads
            // does nothing while disciplines is still null.
            loadDisciplines();
            scheduleIconDownloads();

            // Internal analytics consent decides whether the launch tracker records, and is
            // applied before launch timing starts.
            boolean analyticsEnabled = consentManager.isInternalAnalyticsEnabled();
            launchTracker.setEnabledKropka(analyticsEnabled);
            launchTracker.startLaunchTime();
        }
    }

    public SportApplication getSportApplication() {
        return (SportApplication) this.getApplication();
    }

    final void loadDisciplines() {
        SportDisciplinesRequest request = new SportDisciplinesRequest(this);
        request.setSuccessListener(new SplashConfigListener(this));
        request.setErrorListener(new SplashConfigErrorListener(this));
        request.execute();
    }

    final void scheduleIconDownloads() {
        // A fresh map is built on each call, so only icons whose file is missing now are awaited;
        // for example 5 disciplines with 2 files absent give 2 entries and 2 downloads. Two
        // disciplines sharing an icon URL keep one map entry but request it twice.
        if (disciplines != null) {
            iconFiles = new HashMap<>();
            for (Discipline discipline : disciplines) {
                File file = discipline.getIconFile(this);
                if (!file.exists()) {
                    iconFiles.put(discipline.getIcon().getUrl(), file);
                    downloadIcon(discipline.getIcon().getUrl());
                }
            }
        }
    }

    final void downloadIcon(String imageUrl) {
        Log.i(TAG, "Scheduling image download: " + imageUrl);
        // A max width and height of 0 tell Volley not to scale the bitmap; success and failure
        // reach listeners that carry this URL.
        ImageRequest imageRequest = new ImageRequest(imageUrl,
            new SplashImageSuccessListener(this, imageUrl), 0, 0, null,
                new SplashImageErrorListener(this, imageUrl));
        this.getSportApplication().getRequestsQueue().add(imageRequest);
    }

    final void navigateToNextScreen() {
        // A finishing activity ignores the call, so a trigger arriving after finish starts
        // nothing.
        if (!this.isFinishing()) {
            // Both conditions must hold; for example one icon still pending sets pendingNavigation
            // and returns without starting anything.
            if (disciplines != null && iconFiles.size() <= 0) {
                boolean firsRun = AppPreferences.getInstance().isFirsRun();
                if (nextActivityIntent == null) {
                    Intent nextIntent;
                    if (firsRun) {
                        nextIntent = new Intent(this, FirstUseActivity.class);
                    } else {
                        nextIntent = new Intent(this, MainActivity.class);
                    }
                    // The splash's launch extras are forwarded so they reach the next screen.
                    if (this.getIntent() != null && this.getIntent().getExtras() != null) {
                        nextIntent.putExtras(this.getIntent().getExtras());
                    }

                    // Only the main screen gets app_start; the first-use screen does not.
                    if (!firsRun) {
                        nextIntent.putExtra("app_start", true);
                    }
                    startActivity(nextIntent);
                } else {
                    startActivity(nextActivityIntent);
                }
                // finish follows either start, removing the splash from the back stack.
                finish();
            } else {
                pendingNavigation = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // A connection error built while in the background is shown now and cleared so it appears
        // once.
        if (pendingError != null) {
            pendingError.show();
            pendingError = null;
        }
        if (paused) {
            navigateToNextScreen();
        }
    }

    @Override
    protected void onPause() {
        paused = true;
        handler.removeCallbacks(retryRunnable);
        // The receiver is registered only when push setup ran, and unregistering one that is null
        // or unregistered throws; the exception is swallowed.
        try {
            this.unregisterReceiver(pushReceiver);
        } catch (Exception e) {
            // Nothing to do.
        }
        super.onPause();
        // Cleared after super.onPause, so showConnectionError parks dialogs from now on.
        resumed = false;
    }

    final void showConnectionError() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
        builder.title(getString(R.string.error_connection_title));
        builder.content(getString(R.string.error_connection_content));
        builder.positive(getString(R.string.error_button_understand));
        CustomAlertDialog dialog = builder.build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setClickListener(new SplashDialogListener(this));
        // The dialog is shown only while the activity is in the foreground; one built before
        // that waits for onResume.
        if (resumed) {
            dialog.show();
        } else {
            pendingError = dialog;
        }
    }

    public void setNextActivityIntent(Intent nextActivityIntent) {
        this.nextActivityIntent = nextActivityIntent;
        // Expects a non-null intent; it is marked with rebuild and later started in place of the
        // default next screen.
        this.nextActivityIntent.putExtra("rebuild", true);
    }

    @Override
    public void onSuccess() {
        // Ad completion and ad click both try to leave the splash; the readiness checks in
        // navigateToNextScreen decide whether it actually moves.
        navigateToNextScreen();
    }

    @Override
    public void onAdClick() {
        navigateToNextScreen();
    }

    void saveDisciplines() {
        try {
            String manifestCode = String.valueOf(AppInfo.getManifestCode(this.getApplication()));
            // The file name embeds the value from AppInfo.getManifestCode, for example 42 gives
            // disciplines_42.json in the app files directory.
            File file = new File(this.getFilesDir(), "disciplines_" + manifestCode + ".json");
            FileOutputStream stream = new FileOutputStream(file);
            Writer writer = new OutputStreamWriter(stream);
            if (file.exists() || file.createNewFile()) {
                // Serializes the current disciplines list as JSON; closing the writer flushes the
                // text to the file.
                gson.toJson(disciplines, writer);
                writer.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Unable to save disciplines to storage", e);
        }
    }
}
