/*
 * Drawer events as passed on by DrawerListenerAdapter; open and close also carry a DrawerDragState
 * constant telling whether a drag was in progress.
 */
package pl.privozo.sport.internal.ui;

import android.view.View;

public abstract interface DrawerCallback {
    public abstract void onDrawerSlide(final View drawerView, final float slideOffset);

    public abstract void onDrawerOpened(final View drawerView, final int dragState);

    public abstract void onDrawerClosed(final View drawerView, final int dragState);

    public abstract void onDrawerStateChanged(final int state);
}
