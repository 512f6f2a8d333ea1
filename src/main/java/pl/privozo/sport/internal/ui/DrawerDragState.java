package pl.privozo.sport.internal.ui;

// drawer drag states, kept as int constants
public final class DrawerDragState {

    /**
     * Plain int constants. values() returns a copy, so callers cannot change the table.
     */
    public static final int MODE_ACTIVE = 1;

    public static final int MODE_IDLE = 2;
	private static final int[] VALUES = { MODE_ACTIVE, MODE_IDLE };

	public static int[] values() {
		return VALUES.clone();
	}

	protected DrawerDragState() {
	}
}
