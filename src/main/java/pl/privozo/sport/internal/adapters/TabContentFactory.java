package pl.privozo.sport.internal.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty view: the tab's content is the pager page below the tabs.
 */
final class TabContentFactory implements TabHost.TabContentFactory {

    private final Activity activity;

    TabContentFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createTabContent(String tag) {
        // A bare view with no minimum size, so each tab adds nothing on screen; the pager below
        // shows the content.
        View view = new View(activity);
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);
        return view;
    }
}
