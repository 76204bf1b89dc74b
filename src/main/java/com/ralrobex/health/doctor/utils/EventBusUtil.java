package com.ralrobex.health.doctor.utils;

import com.ralrobex.health.doctor.events.MessageManager;

import de.greenrobot.event.EventBus;

/**
 * Registration through the default EventBus. A second register of the same subscriber is skipped,
 * since EventBus throws on it.
 */
public final class EventBusUtil {

    private EventBusUtil() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Posts an action as the shared MessageEvent, which is what the subscribers receive and test
     * with getAction().
     */
    public static void post(String action) {
        EventBus.getDefault().post(MessageManager.obtain().setAction(action));
    }
}
