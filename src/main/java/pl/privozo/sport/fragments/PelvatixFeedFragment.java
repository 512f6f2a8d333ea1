/*
 * Shows Bitplace items from PelvatixManager in a RecyclerView, with a banner prompting for
 * location while localisation is off. Lifecycle calls are forwarded to the manager, and on resume
 * and pause to the location provider, only while the pelvatix toggle is on; with it off, the empty
 * view is shown. onResume fetches the current page when the list is empty and delivers results to
 * fetchCallback, while scrolling is handed to FeedEndlessScrollListener. The listener objects
 * below all hold this fragment, and distanceToUser reads userLocation.
 */
package pl.privozo.sport.fragments;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import javax.inject.Inject;

import pl.privozo.pelvatix.PelvatixManager;
import pl.privozo.pelvatix.FeedListener;
import pl.privozo.pelvatix.ReadyCallback;
import pl.privozo.pelvatix.model.Bitplace;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.location.LocationCallback;
import pl.privozo.sport.location.LocationProvider;
import pl.privozo.sport.location.LocationProviderImpl;
import pl.privozo.sport.internal.adapters.PelvatixAdapter;
import pl.privozo.sport.internal.ui.BaseFragment;
import pl.privozo.sport.internal.utils.DisplayUtils;
import pl.privozo.sport.internal.utils.settings.AppSettings;

import tv.ekstraklasa.R;

/**
 * Feed of pelvatix near the user, paged ten at a time; the manager and list exist only while the
 * pelvatix toggle is on.
 */
public class PelvatixFeedFragment extends BaseFragment {

    public static String startedFromKey = "started_from_da";

    public Location userLocation;

    @Inject
    GoogleAnalyticsLogger analytics;
    @Inject
    AppSettings featureToggles;

    private View notificationFrame;
    protected ArrayList<Bitplace> pelvatix;

    PelvatixManager pelvatixManager;
    /**
     * Zero-based page index; a fetch starts at offset page * 10, so page 2 asks for items 20 to
     * 29.
     */
    int page = 0;

    RecyclerView recyclerView;

    View emptyView;

    View progressBar;

    private LocationProvider locationProvider;
    PelvatixAdapter adapter;

    /**
     * Distance in metres between the given point and the last known user location, or -1 when the location is unknown.
     */
    static double distanceToUser(PelvatixFeedFragment fragment, double latitude, double longitude) {
        // Location needs a provider name; this one is only a label and plays no part in
        // distanceTo, whose float result is widened to double.
        Location location = new Location("dummyProvider");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return fragment.userLocation == null ? -1.0 : fragment.userLocation.distanceTo(location);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSportApplication().getApplicationComponent().inject(this);

        // With the toggle off, pelvatixManager stays null, so every later call on it is guarded
        // by the same toggle check.
        if (featureToggles.isPelvatixEnabled()) {
            if (pelvatixManager == null) {
                pelvatixManager = new PelvatixManager();
                pelvatixManager.onCreate(new FeedRefreshCallback(this));
            }

            if (pelvatix == null) {
                pelvatix = new ArrayList<>();
            }
        }

        // Created whatever the toggle says, because onCreateView queries it to decide on the
        // banner.
        locationProvider = new LocationProviderImpl();
        locationProvider.init(getActivity());
        locationProvider.setOnLocationUpdateListener(locationListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pelvatix_feed, container, false);
        progressBar = rootView.findViewById(R.id.progress_bar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.emptyView);
        notificationFrame = rootView.findViewById(R.id.notification_frame);
        // Must follow the findViewById calls above, since the banner method changes
        // notificationFrame, recyclerView and emptyView.
        setLocalisationBannerVisible(!locationProvider.isLocalisationEnabled());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The scroll listener receives the same layout manager the RecyclerView uses.
        recyclerView.setOnScrollListener(new FeedEndlessScrollListener(this, layoutManager));

        // The adapter shares the fragment's list rather than a copy, so changes to pelvatix show
        // after notifyDataSetChanged.
        adapter = new PelvatixAdapter(getActivity());
        adapter.setPelvatix(pelvatix);
        adapter.setOnBitplaceClick(new FeedBitplaceClickListener(this));
        adapter.notifyDataSetChanged();

        // The icon and the banner frame share one listener.
        rootView.findViewById(R.id.icon).setOnClickListener(iconClickListener);
        rootView.findViewById(R.id.notification_frame).setOnClickListener(iconClickListener);
        rootView.findViewById(R.id.showTutorial).setOnClickListener(tutorialClickListener);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the toggle off, only the empty view is shown and no manager call is made.
        if (!featureToggles.isPelvatixEnabled()) {
            emptyView.setVisibility(View.VISIBLE);
        }

        if (featureToggles.isPelvatixEnabled()) {
            pelvatixManager.onResume();
            locationProvider.onResume();
            setLocalisationBannerVisible(!locationProvider.isLocalisationEnabled());
            // adapter is built in onCreateView, so without a view there is nothing to refresh or
            // fetch into.
            if (adapter != null) {
                adapter.notifyDataSetChanged();

                fetchFirstPageIfEmpty();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (featureToggles.isPelvatixEnabled()) {
            pelvatixManager.onPause();
            locationProvider.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (featureToggles.isPelvatixEnabled()) {
            pelvatixManager.onDestroy();
        }
    }

    /**
     * Shows the progress bar and fetches the current page of pelvatix when none are loaded yet.
     */
    final void fetchFirstPageIfEmpty() {
        // A null progressBar means no view exists yet. Both a null list and an empty one count as
        // nothing loaded, so this fetch only happens while the list is empty.
        if (progressBar != null && (pelvatix == null || pelvatix.size() == 0)) {
            progressBar.setVisibility(View.VISIBLE);

            pelvatixManager.fetchPelvatix(page * 10,
                    10,
                    fetchCallback);
        }
    }

    /**
     * These listeners are created during construction, before onCreate, and each one holds this
     * fragment.
     */
    FeedListener fetchCallback = new FeedDataListener(this);

    ReadyCallback updateListener = new FeedReloadCallback(this);

    View.OnClickListener iconClickListener = new LocationSettingsClickListener(this);

    View.OnClickListener tutorialClickListener = new PelvatixTutorialClickListener(this);

    LocationCallback locationListener = new FeedLocationListener(this);

    final void setLocalisationBannerVisible(boolean show) {
        if (show) {
            notificationFrame.setVisibility(View.VISIBLE);
            // getHeight() returns 0 until the frame has been laid out, so the padding only matches
            // the banner's height after layout.
            recyclerView.setPadding(0, 0, 0, notificationFrame.getHeight());
            // The empty view's bottom padding is 92dp with the banner and 16dp without, converted
            // to pixels for the current display.
            emptyView.findViewById(R.id.emptyViewRootLayout).setPadding(0, 0, 0, (int)DisplayUtils.convertDpToPixel(92, getActivity()));
        } else {
            // INVISIBLE rather than GONE keeps the frame's space in the layout.
            notificationFrame.setVisibility(View.INVISIBLE);
            recyclerView.setPadding(0, 0, 0, 0);
            emptyView.findViewById(R.id.emptyViewRootLayout).setPadding(0, 0, 0, (int)DisplayUtils.convertDpToPixel(16, getActivity()));
        }
    }

}
