// Stands in for the unknown legacy library class app.support.stack.ActivityStack. send(tag) tells
// the open legacy screens about an event; it is posted on the EventBus 2 default bus, where they
// receive string events in onEventMainThread(String).
package app.support.stack;

import de.greenrobot.event.EventBus;

public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void send(String tag) {
        EventBus.getDefault().post(tag);
    }
}
