/*
 * Hands posted and sticky events to registered subscribers by reflection, calling each matching
 * onEventMainThread method directly when already on the main thread, or else through a main-thread
 * Handler, and skipping a subscriber that was unregistered before the call runs.
 */
package de.greenrobot.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the greenrobot EventBus library, which no registry serves: only the members this
 * app calls. Events go to the registered subscribers' public one-argument methods named
 * onEventMainThread whose parameter accepts the event, always on the main thread. A sticky event
 * is kept (the last one per class) until removed, and is delivered again to each subscriber when it
 * registers.
 */
public class EventBus {

    private final List<Object> subscribers = new ArrayList<Object>();
    private final Map<Class<?>, Object> stickyEvents = new LinkedHashMap<Class<?>, Object>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void register(Object subscriber) {
        List<Object> sticky;
        synchronized (this) {
            // Unlike greenrobot's bus, this does not reject a subscriber registered twice or one
            // without event methods.
            subscribers.add(subscriber);
            sticky = new ArrayList<Object>(stickyEvents.values());
        }
        for (Object event : sticky) {
            deliver(subscriber, event);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<Object>(subscribers);
        }
        for (Object subscriber : targets) {
            deliver(subscriber, event);
        }
    }

    public void postSticky(Object event) {
        synchronized (this) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    public synchronized boolean removeStickyEvent(Object event) {
        if (event != null && event.equals(stickyEvents.get(event.getClass()))) {
            stickyEvents.remove(event.getClass());
            return true;
        }
        return false;
    }

    private void deliver(final Object subscriber, final Object event) {
        for (final Method method : subscriber.getClass().getMethods()) {
            if (method.getName().equals("onEventMainThread") && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0].isInstance(event)) {
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        invoke(method, subscriber, event);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    mainHandler.post(call);
                }
            }
        }
    }

    private void invoke(Method method, Object subscriber, Object event) {
        synchronized (this) {
            if (!subscribers.contains(subscriber)) {
                return;
            }
        }
        try {
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
