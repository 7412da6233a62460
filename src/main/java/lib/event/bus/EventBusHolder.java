package lib.event.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: EventBus's default instance, so subscribers registered through
 * EventBus.getDefault() receive what is posted here.
 */
public class EventBusHolder {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
