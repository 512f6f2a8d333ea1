/*
 * Settings screen for pelvatix categories and their push notifications: a RecyclerView adapter
 * lists the categories and reports checkbox changes back through CategoryCheckListener. Each
 * change is logged to analytics, applied to the local categories list, recounted into checkedCount
 * and sent in full to the PelvatixManager. canCheck uses that count to decide whether a box may be
 * changed, and showCheckedLimitError reports when it may not. Depending on whether the exclusive
 * campaign preference is on, the manager is started with a loading listener or an empty-result
 * listener.
 */
package pl.privozo.sport.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;

import pl.privozo.pelvatix.PelvatixManager;
import pl.privozo.pelvatix.CategoriesListener;
import pl.privozo.pelvatix.model.Category;
import pl.privozo.sport.analytics.BitplaceEvents;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.analytics.UserActionEvents;
import pl.privozo.sport.internal.adapters.CategoryCheckListener;
import pl.privozo.sport.internal.adapters.SettingsCategoryAdapter;
import pl.privozo.sport.internal.ui.BaseFragment;
import pl.privozo.sport.internal.utils.AppPreferences;

import tv.ekstraklasa.R;

public class PelvatixCategoriesFragment extends BaseFragment implements CategoryCheckListener {
    ArrayList<Category> categories;
    PelvatixManager pelvatixManager;
    SettingsCategoryAdapter categoriesAdapter;
    GoogleAnalyticsLogger analytics;
    /**
     * Built at field init with a reference to this fragment.
     */
    CategoriesListener categoriesListener = new PelvatixCategoriesUpdateListener(this);

    private RecyclerView recyclerView;
    private SharedPreferences preferences;

    ProgressBar progressBar;
    /**
     * Must be recomputed by countCheckedCategories after any change to the categories, because
     * canCheck reads only this value.
     */
    protected int checkedCount = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getSportApplication().getApplicationComponent().inject(this);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_pelvatix_categories, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.progress_bar);
        this.categoriesAdapter = new SettingsCategoryAdapter(getActivity());
        // Every view rebuild starts from an empty list, so the categories only come back through
        // the manager's listener.
        this.categories = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.categoriesAdapter.setCheckedListener(this);
        this.recyclerView.setAdapter(this.categoriesAdapter);
        this.categoriesAdapter.setNotificationEnabled(AppPreferences.getInstance().isPelvatixNotificationEnabled());
        this.pelvatixManager = new PelvatixManager();
        // The listener is chosen once per view creation; with the exclusive campaign enabled, the
        // manager gets the empty-result listener.
        if (!AppPreferences.getInstance().isExclusiveCampaignEnabled()) {
            this.pelvatixManager.onCreate(new PelvatixCategoriesLoadListener(this));
        } else {
            this.pelvatixManager.onCreate(new PelvatixCategoriesEmptyListener(this));
        }
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.pelvatixManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.pelvatixManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.pelvatixManager.onDestroy();
    }

    @Override
    public void onChecked(Category category, boolean z) {
        this.analytics.logGoogleAnalyticsEvent(BitplaceEvents.bitplaceCouponSetting,
                z ? UserActionEvents.set : UserActionEvents.unset, category.getName());
        int indexOf = this.categories.indexOf(category);
        if (indexOf >= 0) {
            this.categories.get(indexOf).setChecked(z);
        }
        countCheckedCategories();
        this.pelvatixManager.updateCategories(this.categories);
    }

    /**
     * Counts checked entries from zero on each call, so the result does not depend on earlier
     * counts.
     */
    final void countCheckedCategories() {
        this.checkedCount = 0;
        for (Category category : this.categories) {
            if (category.isChecked()) {
                this.checkedCount++;
            }
        }
    }

    @Override
    public void onReceivedPushChecked(boolean z) {
        if (z) {
            this.analytics.logGoogleAnalyticsEvent(BitplaceEvents.bitplacePushEnable, UserActionEvents.bitplaceNotificationSetting);
        } else {
            this.analytics.logGoogleAnalyticsEvent(BitplaceEvents.bitplacePushDisable, UserActionEvents.bitplaceNotificationSetting);
        }
        AppPreferences.getInstance().setPelvatixNotifications(z);
    }

    // At least one category has to stay checked
    @Override
    public boolean canCheck() {
        // The count must be above 1: with two boxes checked this returns true, and with one it
        // returns false, so the last checked box cannot be changed.
        return this.checkedCount > 1;
    }

    @Override
    public void showCheckedLimitError() {
        Toast.makeText(getActivity(), "Musisz wybrać przynajmniej jedną kategorię.", Toast.LENGTH_SHORT).show();
    }
}
