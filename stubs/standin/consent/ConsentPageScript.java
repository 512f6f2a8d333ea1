package standin.consent;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the consent page's script (not the real CMP script), one per page loaded from
 * ConsentServer. The host's WebView runs no script, so its engine hands each script that the app
 * evaluates in the page to run(), which does what the page's script does: window.__cmp keeps the
 * isLoaded, cmpReady and onSubmit listeners (the first two fire at once, the page being loaded and
 * ready), and window.dlApi answers showConsentTool, hasVendorConsentByVendorName, canBePersonalized
 * (purposes 1 to 3), getConsents, hasPublisherConsent and setAppUserId from the user's choices on
 * the page. The callbacks call the objects the WebView exposes to the page (the app's "Android"
 * JavascriptInterface) by method name, on the page's bridge thread, as a WebView does. The user
 * makes the choices and presses submit or accept-all on the consent tool while it is shown; the
 * consent strings are computed from the choices at the submit (ConsentServer.consentStrings).
 */
public final class ConsentPageScript {

    private static final Pattern LISTENER = Pattern.compile(
            "__cmp\\('addEventListener',\\s*'(\\w+)',\\s*function\\(\\w*\\)\\s*\\{\\s*(\\w+)\\.(\\w+)\\(\\)");
    private static final Pattern DL_API = Pattern.compile(
            "window\\.dlApi\\.(\\w+)\\(([^)]*?)\\s*(?:function\\(([\\w, ]*)\\)\\s*\\{(.*?)\\}\\s*)?\\)");
    private static final Pattern STRINGIFY = Pattern.compile("var (\\w+)\\s*=\\s*JSON\\.stringify\\((\\w+)\\)");
    private static final Pattern CALL = Pattern.compile("(\\w+)\\.(\\w+)\\(([^)]*)\\)");
    private static final Pattern VALUE = Pattern.compile("'([^']*)'|\"([^\"]*)\"|\\[([\\d,\\s]*)]|(-?\\d+)|(\\w+)");
    private static final List<Integer> PERSONALISED_ADS = Arrays.asList(1, 2, 3);

    private final Function<String, Object> windowObjects;
    private final ExecutorService bridgeThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "JavaBridge");
        thread.setDaemon(true);
        return thread;
    });
    private final List<String[]> submitListeners = new ArrayList<>();
    private final Set<Integer> purposes = new HashSet<>();
    private final Set<String> vendors = new HashSet<>();
    private boolean publisher;
    private volatile int screen; // the consent tool's screen shown: 0 none, 1 welcome, 2 details
    private volatile Map<String, String> consents = emptyConsents();
    private volatile String appUserId;

    /**
     * A page loaded in a WebView that exposes the given objects to its script by name.
     */
    public ConsentPageScript(Function<String, Object> windowObjects) {
        this.windowObjects = windowObjects;
    }

    /** Runs a script that the app evaluates in the page. */
    public void run(String script) {
        bridgeThread.execute(() -> evaluate(script));
    }

    /** Whether the page shows its consent tool (on which the user can choose and submit). */
    public boolean showsConsentTool() {
        return screen != 0;
    }

    /** The consent strings the page made at the last submit (pubConsent, adpConsent, euConsent). */
    public Map<String, String> consents() {
        return consents;
    }

    /** The id that the app set as the page's user. */
    public String appUserId() {
        return appUserId;
    }

    /** The user allows or refuses a purpose (1 to 5) on the consent tool. */
    public ConsentPageScript purpose(int id, boolean allowed) {
        if (id < 1 || id > ConsentServer.PURPOSES) {
            throw new IllegalArgumentException("no purpose " + id + " on the page");
        }
        bridgeThread.execute(() -> choose(purposes, id, allowed));
        return this;
    }

    /** The user allows or refuses a vendor of the page's vendor list. */
    public ConsentPageScript vendor(String name, boolean allowed) {
        if (!ConsentServer.VENDORS.contains(name)) {
            throw new IllegalArgumentException("no vendor " + name + " on the page");
        }
        bridgeThread.execute(() -> choose(vendors, name, allowed));
        return this;
    }

    /** The user allows or refuses the publisher's own processing. */
    public ConsentPageScript publisher(boolean allowed) {
        bridgeThread.execute(() -> publisher = allowed);
        return this;
    }

    /** The user presses the consent tool's accept-all button. */
    public void acceptAll() {
        for (int id = 1; id <= ConsentServer.PURPOSES; id++) {
            purpose(id, true);
        }
        for (String vendor : ConsentServer.VENDORS) {
            vendor(vendor, true);
        }
        publisher(true).submit();
    }

    /**
     * The user presses the consent tool's save button: the page makes the consent strings, closes
     * the tool and tells its onSubmit listeners. Without the tool shown there is no button.
     */
    public void submit() {
        bridgeThread.execute(() -> {
            if (screen != 0) {
                consents = ConsentServer.consentStrings(System.currentTimeMillis() / 100, purposes, vendors, publisher, screen);
                screen = 0;
                for (String[] listener : submitListeners) {
                    call(listener[0], listener[1], Collections.emptyList());
                }
            }
        });
    }

    private static <T> void choose(Set<T> chosen, T choice, boolean allowed) {
        if (allowed) {
            chosen.add(choice);
        } else {
            chosen.remove(choice);
        }
    }

    private void evaluate(String script) {
        Matcher listener = LISTENER.matcher(script);
        while (listener.find()) {
            if ("onSubmit".equals(listener.group(1))) {
                submitListeners.add(new String[]{listener.group(2), listener.group(3)});
            } else if ("isLoaded".equals(listener.group(1)) || "cmpReady".equals(listener.group(1))) {
                call(listener.group(2), listener.group(3), Collections.emptyList());
            }
        }
        Matcher api = DL_API.matcher(script);
        while (api.find()) {
            List<Object> answer = dlApi(api.group(1), values(api.group(2), Collections.emptyMap()));
            if (api.group(3) != null && answer != null) {
                Map<String, Object> scope = new HashMap<>();
                String[] params = api.group(3).split(",\\s*");
                for (int i = 0; i < params.length && i < answer.size(); i++) {
                    scope.put(params[i], answer.get(i));
                }
                callback(api.group(4), scope);
            }
        }
    }

    /** The values that dlApi's function hands to its callback, or null for one it lacks. */
    @SuppressWarnings("unchecked")
    private List<Object> dlApi(String function, List<Object> args) {
        switch (function) {
            case "showConsentTool":
                screen = "details".equals(args.get(0)) ? 2 : 1;
                return Collections.singletonList(true);
            case "hasVendorConsentByVendorName":
                return Collections.singletonList(vendors.contains(args.get(0)) && purposes.containsAll((List<Integer>) args.get(1)));
            case "canBePersonalized":
                return Collections.singletonList(purposes.containsAll(PERSONALISED_ADS));
            case "getConsents":
                return Arrays.asList(null, consents);
            case "hasPublisherConsent":
                return Collections.singletonList(publisher);
            case "setAppUserId":
                appUserId = (String) args.get(0);
                return null;
            default:
                return null; // a TypeError in the page: the callback is not called
        }
    }

    private void callback(String body, Map<String, Object> scope) {
        for (String statement : body.split(";")) {
            Matcher stringify = STRINGIFY.matcher(statement);
            Matcher call = CALL.matcher(statement);
            if (stringify.find()) {
                scope.put(stringify.group(1), new Gson().toJson(scope.get(stringify.group(2))));
            } else if (call.find()) {
                call(call.group(1), call.group(2), values(call.group(3), scope));
            }
        }
    }

    /** The values of a script's argument list: literals, or names of the callback's values. */
    private static List<Object> values(String list, Map<String, Object> scope) {
        List<Object> values = new ArrayList<>();
        Matcher value = VALUE.matcher(list);
        while (value.find()) {
            if (value.group(1) != null || value.group(2) != null) {
                values.add(value.group(1) != null ? value.group(1) : value.group(2));
            } else if (value.group(3) != null) {
                List<Integer> ids = new ArrayList<>();
                for (String id : value.group(3).split(",")) {
                    ids.add(Integer.valueOf(id.trim()));
                }
                values.add(ids);
            } else if (value.group(4) != null) {
                values.add(Integer.valueOf(value.group(4)));
            } else {
                String name = value.group(5);
                values.add("true".equals(name) || "false".equals(name) ? Boolean.valueOf(name) : scope.get(name));
            }
        }
        return values;
    }

    /**
     * Calls a method of an object that the WebView exposes, as the bridge does: a public
     * JavascriptInterface method of that name and number of arguments, with JavaScript's values
     * converted to its parameter types. Without one the page's script stops there.
     */
    private void call(String object, String name, List<Object> args) {
        Object target = windowObjects.apply(object);
        // A missing window object, or no JavascriptInterface method of this name and argument
        // count, just returns here, so the callback's later statements still run. In a WebView
        // such a call throws a JavaScript error that ends the callback.
        if (target == null) {
            return;
        }
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.size()
                    && method.isAnnotationPresent(JavascriptInterface.class)) {
                Object[] converted = new Object[args.size()];
                for (int i = 0; i < converted.length; i++) {
                    converted[i] = convert(args.get(i), method.getParameterTypes()[i]);
                }
                try {
                    method.invoke(target, converted);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(object + "." + name, e);
                }
                return;
            }
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (type == boolean.class) {
            return Boolean.TRUE.equals(value);
        } else if (type == int.class) {
            return value instanceof Number ? ((Number) value).intValue() : 0;
        }
        return value == null ? null : value.toString();
    }

    private static Map<String, String> emptyConsents() {
        Map<String, String> empty = new LinkedHashMap<>();
        for (String name : new String[]{"pubConsent", "adpConsent", "euConsent"}) {
            empty.put(name, "");
        }
        return empty;
    }
}
