/*
 * Returns a self-invoking script that polls every 100 ms until window.__cmp exists. It then
 * registers isLoaded, cmpReady and onSubmit listeners that forward to the matching Android.event
 * methods, and stops polling. If registration throws, Android.eventError is called and
 * clearInterval is skipped, so the attempt repeats on the next tick.
 */
package pl.lordator.android.privacy.internal.cmp;

/**
 *  Script that registers listeners for CMP events on the JS side
 */
public class CmpEventListenerScript {

    public static String get() {
        return "(function() { var cmpInterval; " +
                " function addCMPListeners() { " +
                " if (window.__cmp != undefined) {" +
                "try {" +
                "window.__cmp('addEventListener', 'isLoaded', function(result) { " +
                " Android.eventIsLoaded(); }); " +
                "window.__cmp('addEventListener', 'cmpReady', function(result) { Android.eventCmpReady(); }); " +
                "window.__cmp('addEventListener', 'onSubmit', function(result) { Android.eventOnSubmit(); }); " +
                "clearInterval(cmpInterval); " +
                "} catch(error) { Android.eventError()}" +
                "} " +
                "} " +
                " cmpInterval = setInterval(addCMPListeners, 100); " +
                "})()";
    }
}
