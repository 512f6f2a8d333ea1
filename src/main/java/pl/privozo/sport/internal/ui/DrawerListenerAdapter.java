/*
 * Adapts DrawerLayout's listener to DrawerCallback. Slide and state changes pass straight through;
 * open and close events gain a drag mode computed from the last drag state seen.
 */
package pl.privozo.sport.internal.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

public final class DrawerListenerAdapter implements DrawerLayout.DrawerListener {
    private final DrawerCallback callback;
    /**
     * Set when a drag starts and cleared only on idle, so it stays true through settling until the
     * idle state arrives.
     */
    private boolean dragging;
    
    public DrawerListenerAdapter(final DrawerCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onDrawerSlide(final View drawerView, final float slideOffset) {
        this.callback.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public final void onDrawerOpened(final View drawerView) {
        // E.g. a drag followed by settling open, before any idle state, reports MODE_ACTIVE; an
        // open with no drag reports MODE_IDLE.
        final int dragState = this.dragging ? DrawerDragState.MODE_ACTIVE : DrawerDragState.MODE_IDLE;
        this.callback.onDrawerOpened(drawerView, dragState);
    }

    @Override
    public final void onDrawerClosed(final View drawerView) {
        final int dragState = this.dragging ? DrawerDragState.MODE_ACTIVE : DrawerDragState.MODE_IDLE;
        this.callback.onDrawerClosed(drawerView, dragState);
    }

    @Override
    public final void onDrawerStateChanged(final int newState) {
        // The callback sees the new state before the flag is updated.
        this.callback.onDrawerStateChanged(newState);
        switch (newState) {
        case DrawerLayout.STATE_DRAGGING:
            this.dragging = true;
            break;
        case DrawerLayout.STATE_IDLE:
            this.dragging = false;
            break;
        }
    }
}
