/*
 * Shows one bitplace in detail: image, title, address, description, categories, distance from the
 * user's location and a list of nearby pelvatix, with an embedded Google map that slides open over
 * the page. When the bitplace type is not standard and its body contains "openurl", a WebView
 * replaces the page instead. The retained fragment holds bitplace, nearPelvatix and
 * currentLocation across view rebuilds, and the listener objects built at field init call back
 * into its package-private methods, such as showLoadedBitplace, fetchPelvatix and
 * createNearBitplaceView. showMap and hideMap are a pair: showMap records the translations that
 * hideMap later plays in reverse, and both do nothing while a previous animation is still running.
 */
package pl.privozo.sport.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collection;

import pl.privozo.pelvatix.BitplaceChangeListener;
import pl.privozo.pelvatix.PelvatixManager;
import pl.privozo.pelvatix.NearPelvatixListener;
import pl.privozo.pelvatix.ReadyCallback;
import pl.privozo.pelvatix.model.Bitplace;
import pl.privozo.pelvatix.model.BitplaceType2;
import pl.privozo.pelvatix.model.Category;
import pl.privozo.pelvatix.model.NearBitplace;
import pl.privozo.sport.analytics.BitplaceEvents;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.analytics.UserActionEvents;
import pl.privozo.sport.internal.adapters.ImageLoader;
import pl.privozo.sport.internal.adapters.NumberFormatter;
import pl.privozo.sport.internal.ui.BaseFragment;
import pl.privozo.sport.internal.utils.AnalyticsHelper;
import pl.privozo.sport.internal.utils.DeviceUtils;
import pl.privozo.sport.internal.utils.DisplayUtils;
import pl.privozo.sport.internal.utils.ParallaxScrollView;
import pl.privozo.sport.internal.utils.ViewUtils;
import pl.privozo.sport.location.LocationCallback;
import pl.privozo.sport.location.LocationProvider;
import pl.privozo.sport.location.LocationProviderImpl;

import tv.ekstraklasa.R;

public class BitplaceDetailFragment extends BaseFragment {

    /**
     * Read from the "mBitplace" argument in onCreate when that key is present, so it can stay
     * null; every method that moves the map or fills the page checks it or is called only once it
     * is set.
     */
    protected Bitplace bitplace;
    /**
     * Not set anywhere in this class; when non-null it is replayed through nearPelvatixListener,
     * both in onActivityCreated and in showLoadedBitplace.
     */
    protected ArrayList<NearBitplace> nearPelvatix;

    PelvatixManager pelvatixManager;

    GoogleAnalyticsLogger analytics;

    private LocationProvider locationHelper;

    TextView titleText;
    TextView nearPelvatixLabel;
    LinearLayout associatedPelvatixLayout;
    private TextView descriptionText;
    private TextView categoriesText;
    private TextView addressText;
    private TextView categoriesItemsText;

    private ImageView imageView;
    private View imageBackground;

    ImageView mapButton;
    View crossView;

    ParallaxScrollView scrollView;
    private WebView webView;
    ProgressBar progressBar;

    ViewGroup mapLayout;
    ViewGroup imageFrame;
    private TextView distanceText;

    GoogleMap googleMap;
    /**
     * Stays null until a location arrives; formatDistance then returns an empty string and
     * distanceTo returns -1.
     */
    Location currentLocation;

    /**
     * Written by showMap and read back by hideMap as the start values of its reverse animation, so
     * they hold the pixel offsets of the most recent open.
     */
    int bottomTranslation;
    int topTranslation;
    /**
     * Set as soon as an open or close animation starts, not when it ends.
     */
    boolean mapOpen;
    /**
     * Replaced on every showMap or hideMap; while it is running, both methods return without doing
     * anything, so taps during the 300 ms close or the open cannot stack animations.
     */
    AnimatorSet animatorSet;

    MapView mapView;

    /**
     * Listeners are built at field init with a reference to this fragment, so they exist before
     * onCreate hands pelvatixListener to the manager.
     */
    ReadyCallback pelvatixListener = new BitplaceDetailSuccessListener(this);
    LocationCallback locationListener = new BitplaceLocationListener(this);

    /**
     * Attached to the top layout and the map strip in onCreateView.
     */
    View.OnClickListener topLayoutClickListener = new BitplaceMapClickListener(this);

    View.OnClickListener mapLayoutClickListener = new BitplaceLocateClickListener(this);
    NearPelvatixListener nearPelvatixListener = new BitplaceNearListener(this);
    BitplaceChangeListener bitplaceChangeListener = new BitplaceDetailChangeListener(this);

    /**
     * Builds a bare Location holding only latitude and longitude, so Location.distanceTo can be
     * used against currentLocation.
     */
    static Location createLocation(double d, double d2) {
        Location location = new Location("dummyProvider");
        location.setLatitude(d);
        location.setLongitude(d2);
        return location;
    }

    /**
     * Inflates one row for a nearby bitplace with no parent, so the caller must add it to a
     * container; the distance text is empty while the user's location is unknown.
     */
    View createNearBitplaceView(NearBitplace nearBitplace) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pelvatix_near_view, null);
        view.setClickable(true);
        view.setOnClickListener(new BitplaceNearClickListener(this, nearBitplace));
        TextView distance = (TextView) view.findViewById(R.id.distance);
        distance.setText(formatDistance(nearBitplace.getLattitude(), nearBitplace.getLongitude()));
        TextView address = (TextView) view.findViewById(R.id.address);
        address.setText(nearBitplace.getAddress());
        ((ImageView) view.findViewById(R.id.arrow_right)).setColorFilter(Color.argb(255, 0, 0, 0));
        ViewUtils.setCustomTypeface(distance, "fonts/titillium-regular.otf");
        ViewUtils.setCustomTypeface(address, "fonts/titillium-regular.otf");
        return view;
    }

    /**
     * Asks any installed app to show directions to the point through a maps URL with a daddr
     * parameter.
     */
    void navigateTo(double latitude, double longitude) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude)));
            // Logged only when startActivity returns; if no app can handle the intent,
            // ActivityNotFoundException skips the event and only prints the trace.
            analytics.logGoogleAnalyticsEvent(BitplaceEvents.bitplaceMapActionInDetail, UserActionEvents.nativeMapOpen);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the map by sliding the top layout up and the bottom layout down together while fading
     * the image, then sizes the map view to fit between the title and the map strip; scrolling is
     * switched off until hideMap turns it back on.
     */
    void showMap(int duration) {
        float maxAlpha = 1.0f;
        scrollView.setBackgroundColor(0);
        if (animatorSet == null || !animatorSet.isRunning()) {
            mapView.setVisibility(View.VISIBLE);
            crossView.setVisibility(View.VISIBLE);
            scrollView.setScrollingEnabled(false);
            scrollView.clearAlpha();
            View topLayout = getView().findViewById(R.id.top_layout);
            View bottomLayout = getView().findViewById(R.id.bottom_layout);
            int[] topLocation = new int[2];
            int[] bottomLocation = new int[2];
            // On-screen positions are read before anything moves, so the translations are measured
            // from the resting layout.
            topLayout.getLocationOnScreen(topLocation);
            bottomLayout.getLocationOnScreen(bottomLocation);
            int heightPixels = getResources().getDisplayMetrics().heightPixels;
            int topHeight = topLayout.getHeight();
            int topBottomEdge = topLocation[1] + topHeight;
            imageFrame.setBackgroundColor(-16777216);
            animatorSet = new AnimatorSet();
            mapButton.setImageResource(R.drawable.ic_arrow_right);
            mapButton.setPadding(0,
                    (int) DisplayUtils.convertDpToPixel(4.0f, getActivity()), 0,
                    (int) DisplayUtils.convertDpToPixel(4.0f, getActivity()));
            // Slide the top part up so only the title stays visible, and the bottom part down to the screen edge
            topTranslation = -(topBottomEdge - titleText.getHeight()
                    - (int) DisplayUtils.convertDpToPixel(84.0f, getActivity()));
            // Moves the bottom layout down until only a mapLayout-high strip is left on screen.
            // Example: screen 1920 px, bottom layout top at 1200, strip 120 px gives 1920 − 1200 −
            // 120 = 600, so the layout's top lands at 1800. For the top part: top at 100, height
            // 600, title 60 px and 84 dp at density 2 (168 px) give −(700 − 60 − 168) = −472.
            bottomTranslation = heightPixels - bottomLocation[1] - mapLayout.getHeight();
            // The image fade starts from the scroll view's current alpha capped at 1 and ends at
            // 0.2; hideMap fades back from 0.2 to the current alpha.
            animatorSet.playTogether(ObjectAnimator.ofFloat(topLayout, "translationY", new float[]{0.0f, topTranslation}),
                    ObjectAnimator.ofFloat(bottomLayout, "translationY", new float[]{0.0f, bottomTranslation}),
                    ObjectAnimator.ofFloat(imageFrame.getChildAt(0), "alpha",
                    new float[]{scrollView.getCurrentAlpha() > 1.0f ? maxAlpha : scrollView.getCurrentAlpha(), 0.2f}));
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mapView.getLayoutParams();
            int titleHeight = titleText.getHeight();
            // Puts the map's top edge below the title: title height plus 28 dp on tablets or 12 dp
            // otherwise. The bottom margin equals the strip height, so the strip stays clear of
            // the map.
            layoutParams.topMargin = (DeviceUtils.isTabletDevice(getActivity())
                    ? (int) DisplayUtils.convertDpToPixel(28.0f, getActivity())
                    : (int) DisplayUtils.convertDpToPixel(12.0f, getActivity())) + titleHeight;
            ((FrameLayout.LayoutParams) mapView.getLayoutParams()).bottomMargin = mapLayout.getHeight();
            animatorSet.setDuration(duration);
            mapOpen = true;
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();
        }
    }

    /**
     * Passes the collection to the manager and gets results through nearPelvatixListener, the same
     * listener that showLoadedBitplace and onActivityCreated call.
     */
    void fetchPelvatix(Collection collection) {
        pelvatixManager.fetchPelvatix(collection, nearPelvatixListener);
    }

    // Returns -1 while the user's location is unknown
    float distanceTo(double latitude, double longitude) {
        Location location = createLocation(latitude, longitude);
        return currentLocation == null ? -1.0f : currentLocation.distanceTo(location);
    }

    /**
     * Draws the page only once both the bitplace and the nearby list are present, then reveals the
     * scroll view; if either one is null it does nothing.
     */
    void showLoadedBitplace() {
        if (bitplace != null && nearPelvatix != null) {
            showBitplace(bitplace);
            nearPelvatixListener.onPelvatixNearChange(nearPelvatix);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses showMap using the stored topTranslation and bottomTranslation; if showMap has never
     * run, both are 0 and the layouts stay in place while the image alpha still animates.
     */
    void hideMap() {
        if (animatorSet == null || !animatorSet.isRunning()) {
            scrollView.setScrollingEnabled(true);
            crossView.setVisibility(View.GONE);
            View topLayout = getView().findViewById(R.id.top_layout);
            View bottomLayout = getView().findViewById(R.id.bottom_layout);
            int[] topLocation = new int[2];
            int[] bottomLocation = new int[2];
            topLayout.getLocationOnScreen(topLocation);
            bottomLayout.getLocationOnScreen(bottomLocation);
            mapButton.setImageResource(R.drawable.ic_map);
            mapButton.setPadding(0, 0, 0, 0);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(topLayout, "translationY", new float[]{topTranslation, 0.0f}),
                    ObjectAnimator.ofFloat(bottomLayout, "translationY", new float[]{bottomTranslation, 0.0f}),
                    ObjectAnimator.ofFloat(imageFrame.getChildAt(0), "alpha",
                    new float[]{0.2f, scrollView.getCurrentAlpha()}));
            // Runs after the animation, which is the only hook this class has on the close
            // finishing.
            animatorSet.addListener(new BitplaceAnimatorListener(this));
            animatorSet.setDuration(300L);
            mapOpen = false;
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();
        }
    }

    void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Builds a full-width divider 1 dp high in the system dark gray.
     */
    View createDivider() {
        View divider = new View(getActivity());
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) DisplayUtils.convertDpToPixel(1.0f, getActivity())));
        divider.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        return divider;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so bitplace, nearPelvatix and currentLocation survive rotation; views are
        // rebuilt in onCreateView and refilled in onActivityCreated.
        setRetainInstance(true);
        // Injection fills analytics before any listener can log through it.
        getSportApplication().getApplicationComponent().inject(this);
        // getArguments() must be non-null here, or this call throws; only the presence of the key
        // is checked.
        if (getArguments().containsKey("mBitplace")) {
            bitplace = (Bitplace) getArguments().get("mBitplace");
        }
        pelvatixManager = new PelvatixManager();
        // Registers pelvatixListener with a new manager on each creation; the manager is paused,
        // resumed and destroyed together with the fragment.
        pelvatixManager.onCreate(pelvatixListener);
        MapsInitializer.initialize(this.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated without a parent; each field below is reassigned on every view rebuild, so the
        // retained fragment never holds views from an earlier layout.
        View inflate = layoutInflater.inflate(R.layout.fragment_detail_bitplace, null);
        scrollView = (ParallaxScrollView) inflate.findViewById(R.id.scrollView);
        crossView = inflate.findViewById(R.id.cross);
        mapView = (MapView) inflate.findViewById(R.id.mapview);
        associatedPelvatixLayout = (LinearLayout) inflate.findViewById(R.id.associatedPelvatix);
        imageView = (ImageView) inflate.findViewById(R.id.image);
        imageBackground = inflate.findViewById(R.id.image_background);
        mapButton = (ImageView) inflate.findViewById(R.id.map);
        webView = (WebView) inflate.findViewById(R.id.webview);
        mapLayout = (ViewGroup) inflate.findViewById(R.id.map_layout);
        imageFrame = (ViewGroup) inflate.findViewById(R.id.imageFrame);
        distanceText = (TextView) inflate.findViewById(R.id.bitplace_distance);
        descriptionText = (TextView) inflate.findViewById(R.id.description);
        categoriesItemsText = (TextView) inflate.findViewById(R.id.categories_items);
        categoriesText = (TextView) inflate.findViewById(R.id.categories);
        progressBar = (ProgressBar) inflate.findViewById(R.id.progress_bar);
        titleText = (TextView) inflate.findViewById(R.id.title);
        addressText = (TextView) inflate.findViewById(R.id.bitplace_address);
        nearPelvatixLabel = (TextView) inflate.findViewById(R.id.near_pelvatix_label);
        ViewUtils.setCustomTypeface(distanceText, "fonts/titillium-regular.otf");
        ViewUtils.setCustomTypeface(descriptionText, "fonts/titillium-regular.otf");
        ViewUtils.setCustomTypeface(categoriesItemsText, "fonts/titillium-bold.otf");
        ViewUtils.setCustomTypeface(categoriesText, "fonts/titillium-regular.otf");
        ViewUtils.setCustomTypeface(titleText, "fonts/titillium-bold.otf");
        ViewUtils.setCustomTypeface(addressText, "fonts/titillium-regular.otf");
        ViewUtils.setCustomTypeface(nearPelvatixLabel, "fonts/titillium-regular.otf");
        inflate.findViewById(R.id.top_layout).setOnClickListener(topLayoutClickListener);
        inflate.findViewById(R.id.map_layout).setOnClickListener(mapLayoutClickListener);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // MapView needs its onCreate before getMapAsync, and it gets it here rather than in
        // onCreateView.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new BitplaceMapReadyCallback(this));
        // The location provider is built here, so onResume and onPause depend on this method
        // having run first.
        locationHelper = new LocationProviderImpl();
        locationHelper.init(getActivity());
        locationHelper.setOnLocationUpdateListener(locationListener);
        if (bitplace != null) {
            try {
                // Any RuntimeException from filling the page is printed and swallowed so the
                // fragment still finishes starting, and the nearby list below is still replayed.
                bitplaceChangeListener.onBitplaceChange(bitplace);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (nearPelvatix != null) {
            nearPelvatixListener.onPelvatixNearChange(nearPelvatix);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        locationHelper.onResume();
        mapView.onResume();
        pelvatixManager.onResume();
        // Does nothing while googleMap is still null or no bitplace was given.
        moveMapToBitplace(bitplace);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pelvatixManager.onPause();
        locationHelper.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // mapView is cleared after destruction, so the null checks in onLowMemory and onDestroy
        // skip it afterwards.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // The manager registered in onCreate is released in onDestroy.
        pelvatixManager.onDestroy();
    }

    final void showBitplace(Bitplace bitplace) {
        // Standard pelvatix show the full layout; others whose body contains "openurl" become a
        // web page, and the rest show the layout without the map strip.
        if (bitplace.getType() == BitplaceType2.TYPE_STANDARD) {
            fillBitplace(bitplace);
        } else if (bitplace.getBody().contains("openurl")) {
            try {
                scrollView.setVisibility(View.GONE);
                mapView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // Every "openurl=" occurrence is removed and the rest is loaded as the address;
                // for example, a body of "openurl=X" loads "X". JavaScript and the user agent are
                // set after loadUrl is called.
                webView.loadUrl(bitplace.getBody().replace("openurl=", ""));
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setUserAgentString(AnalyticsHelper.getUserAgentForWebView(webView.getSettings().getUserAgentString()));
                progressBar.setVisibility(View.VISIBLE);
                webView.setWebChromeClient(new WebChromeClient());
                webView.setWebViewClient(new BitplaceWebViewClient(this));
            } catch (Error e) {
                e.printStackTrace();
            }
        } else {
            fillBitplace(bitplace);
            mapLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tablets and screens at least as wide as they are tall get the image over a blurred
     * background; phones in portrait get the image on a white background.
     */
    private void fillBitplace(Bitplace bitplace) {
        if (DeviceUtils.isTabletDevice(getActivity()) || getResources().getDisplayMetrics().widthPixels >= getResources().getDisplayMetrics().heightPixels) {
            ImageLoader.loadImageWithBlurredBackground(getActivity(), bitplace.getImageId(), imageView, imageBackground);
        } else {
            imageView.setBackgroundResource(R.color.white);
            ImageLoader.loadImage(getActivity(), bitplace.getImageId(), imageView, true);
        }
        distanceText.setText(formatDistance(bitplace.getLatitude(), bitplace.getLongitude()));
        titleText.setText(bitplace.getTitle());
        addressText.setText(bitplace.getAddress());
        descriptionText.setText(bitplace.getBody());
        Linkify.addLinks(descriptionText, 1);
        descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        ArrayList<Category> categories = bitplace.getCategories();
        SpannableStringBuilder categoryItems = null;
        // Joins category names with " | " between them, so [A, B, C] becomes "A | B | C"; a null
        // list leaves the label null.
        if (categories != null) {
            categoryItems = new SpannableStringBuilder();
            for (Category category : categories) {
                categoryItems.append(category.getName());
                categoryItems.append(categories.indexOf(category) != categories.size() - 1 ? " | " : "");
            }
        }
        categoriesItemsText.setText(categoryItems);
        categoriesText.setText(setCategoryText(bitplace.getCategories()));
        moveMapToBitplace(bitplace);
    }

    /**
     * Animates the camera to zoom level 15 in 1 ms, then clears the map and places a single marker
     * whose click listener carries this bitplace; it does nothing without both a map and a
     * bitplace.
     */
    private void moveMapToBitplace(Bitplace bitplace) {
        if (googleMap != null && bitplace != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(bitplace.getLatitude(), bitplace.getLongitude()), 15.0f), 1, new BitplaceMapCallback(this));
            googleMap.clear();
            googleMap.addMarker(new MarkerOptions().position(new LatLng(bitplace.getLatitude(), bitplace.getLongitude())));
            googleMap.setOnMarkerClickListener(new BitplaceMarkerClickListener(this, bitplace));
        }
    }

    /**
     * Picks the plural label for more than one category and the singular label otherwise,
     * including an empty list; returns null for a null list.
     */
    public String setCategoryText(ArrayList<Category> list) {
        if (list == null) {
            return null;
        }
        return list.size() > 1 ? getResources().getString(R.string.categories) : getResources().getString(R.string.category);
    }

    /**
     * Returns an empty string while the location is unknown, otherwise a fixed first line followed
     * by the distance on a second line. Above 1000 m the metres are divided by 1000 and passed to
     * NumberFormatter.roundDouble with 1, then " km" is appended (2345 m gives 2.345 as the
     * input). At or below 1000 m the metres are truncated by the int cast: 850.7 gives "850 m" and
     * exactly 1000 gives "1000 m".
     */
    final CharSequence formatDistance(double d, double d2) {
        String str;
        Location createLocation = createLocation(d, d2);
        if (currentLocation == null) {
            return "";
        }
        float distanceTo = currentLocation.distanceTo(createLocation);
        if (distanceTo > 1000.0f) {
            StringBuilder sb = new StringBuilder();
            sb.append("Od Ciebie:\n");
            sb.append(NumberFormatter.roundDouble(Double.valueOf(distanceTo / 1000.0), 1));
            sb.append(" km");
            str = sb.toString();
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Od Ciebie:\n");
            sb2.append((int) distanceTo);
            sb2.append(" m");
            str = sb2.toString();
        }
        return str;
    }
}
