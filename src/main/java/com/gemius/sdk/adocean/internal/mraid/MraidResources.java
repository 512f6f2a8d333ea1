package com.gemius.sdk.adocean.internal.mraid;

/**
 * The mraid.js that ad pages load: the MRAID calls an inline banner needs. It asks the banner's
 * "GemiusBillboard" bridge whether the ad is visible and to close it; the banner reports later
 * visibility changes through mraid._setViewable.
 */
public final class MraidResources {

	/**
	 * Listeners are copied with slice() before firing, so one that removes itself does not make
	 * the next one be skipped. The ready event waits on setTimeout 0, so scripts later in the page
	 * can register first. _setViewable fires only on a real change.
	 */
	private static final String MRAID_JS = "(function() {\n"
			+ "  var bridge = window.GemiusBillboard, state = 'loading', viewable = false, listeners = {};\n"
			+ "  function fire(event, args) {\n"
			+ "    (listeners[event] || []).slice().forEach(function(l) { l.apply(null, args); });\n"
			+ "  }\n"
			+ "  window.mraid = {\n"
			+ "    getVersion: function() { return '2.0'; },\n"
			+ "    getState: function() { return state; },\n"
			+ "    getPlacementType: function() { return 'inline'; },\n"
			+ "    isViewable: function() { return viewable; },\n"
			+ "    addEventListener: function(event, l) { (listeners[event] = listeners[event] || []).push(l); },\n"
			+ "    removeEventListener: function(event, l) {\n"
			+ "      var all = listeners[event] || [], i = all.indexOf(l);\n"
			+ "      if (i >= 0) all.splice(i, 1);\n"
			+ "    },\n"
			+ "    open: function(url) { window.location.href = url; },\n"
			+ "    close: function() { state = 'hidden'; fire('stateChange', [state]); if (bridge) bridge.close(); },\n"
			+ "    _setViewable: function(v) {\n"
			+ "      if (v !== viewable) { viewable = v; fire('viewableChange', [v]); }\n"
			+ "    }\n"
			+ "  };\n"
			+ "  setTimeout(function() {\n"
			+ "    state = 'default';\n"
			+ "    fire('ready', []);\n"
			+ "    fire('stateChange', [state]);\n"
			+ "    mraid._setViewable(bridge ? bridge.isViewable() : true);\n"
			+ "  }, 0);\n"
			+ "})();\n";

	public static String getMraidJs() {
		return MRAID_JS;
	}
}
