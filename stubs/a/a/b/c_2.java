// Stands in for an obfuscated copy of EventBus 2 (a.a.b) used by the legacy code: a() is the
// default bus, a(subscriber) registers, d(subscriber) unregisters and e(event) posts. It hands
// everything to the default bus of the served EventBus 2 (de.greenrobot.event), where the legacy
// screens receive their events in onEventMainThread(String).
package a.a.b;

import de.greenrobot.event.EventBus;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    public void a(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public void d(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void e(Object event) {
        EventBus.getDefault().post(event);
    }
}
