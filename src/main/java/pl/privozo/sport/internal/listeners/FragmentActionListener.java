package pl.privozo.sport.internal.listeners;

/**
 * A main tab that follows the discipline chosen in the drawer.
 */
public interface FragmentActionListener {

    /**
     * Called on every tab when the discipline changes; the flag is true for the tab on screen.
     */
    void updateDiscipline(boolean favouriteChanged);
}
