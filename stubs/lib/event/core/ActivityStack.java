// Stands in for the unknown legacy library class lib.event.core.ActivityStack. post(tag) tells the
// open legacy screens about an event; it is posted on the EventBus 2 default bus, where they
// receive string events in onEventMainThread(String).
package lib.event.core;

import de.greenrobot.event.EventBus;

public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void post(String tag) {
        EventBus.getDefault().post(tag);
    }
}
