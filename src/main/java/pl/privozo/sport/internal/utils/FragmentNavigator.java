package pl.privozo.sport.internal.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import java.util.TreeSet;

import tv.ekstraklasa.R;

/**
 * Shows a fragment in the activity's R.id.fragment container:
 * {@code FragmentNavigator.init(activity).fragment(cls).args(args).retain(true).open()}.
 * A fragment with the same class and arguments that is already there (a retained one after a
 * configuration change) is kept instead of being added again.
 */
public final class FragmentNavigator {

    private final Activity activity;

    private Class<? extends Fragment> fragmentClass;

    private Bundle args;

    private boolean retain;

    private boolean animate;

    private FragmentNavigator(Activity activity) {
        this.activity = activity;
    }

    public static FragmentNavigator init(Activity activity) {
        return new FragmentNavigator(activity);
    }

    /**
     * Required before open. The class needs a public no-argument constructor, which instantiate
     * uses.
     */
    public FragmentNavigator fragment(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
        return this;
    }

    public FragmentNavigator args(Bundle args) {
        this.args = args;
        return this;
    }

    public FragmentNavigator retain(boolean retain) {
        this.retain = retain;
        return this;
    }

    public FragmentNavigator animate(boolean animate) {
        this.animate = animate;
        return this;
    }

    public void open() {
        String tag = buildTagFromFragment(fragmentClass, args);
        FragmentManager manager = activity.getFragmentManager();
        // A match adds nothing, and the retain and animate settings of this call are not applied.
        if (manager.findFragmentByTag(tag) != null) {
            return;
        }
        // args may be null; the tag is then the class name alone.
        Fragment fragment = Fragment.instantiate(activity, fragmentClass.getName(), args);
        // Set before the commit, so a retained fragment outlives the next configuration change.
        fragment.setRetainInstance(retain);
        FragmentTransaction transaction = manager.beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
        }
        // replace removes whatever the container holds. commit runs later, so an open before it
        // executes does not find this tag.
        transaction.replace(R.id.fragment, fragment, tag).commit();
    }

    /**
     * The class name followed by the argument keys in key order, with the values of plain
     * arguments (text, numbers, flags, enums), for example "a.b.SomeFragment[id=7, item, single=false]".
     * Other values are left out, as a copy restored from saved state would print differently.
     */
    public static String buildTagFromFragment(Class<?> fragmentClass, Bundle args) {
        StringBuilder tag = new StringBuilder(fragmentClass.getName());
        if (args != null) {
            String separator = "[";
            // A sorted copy of the keys, so the same arguments give the same tag in any bundle
            // order.
            for (String key : new TreeSet<String>(args.keySet())) {
                Object value = args.get(key);
                tag.append(separator).append(key);
                if (value instanceof CharSequence || value instanceof Number
                        || value instanceof Boolean || value instanceof Enum) {
                    tag.append('=').append(value);
                }
                separator = ", ";
            }
            // An empty bundle adds nothing, giving the same tag as null arguments.
            if (!args.isEmpty()) {
                tag.append(']');
            }
        }
        return tag.toString();
    }
}
