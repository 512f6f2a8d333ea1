package pl.privozo.sport.internal.ui.widgets;

/**
 * Marker interface for decor views.
 */
interface DecorMarker {}
