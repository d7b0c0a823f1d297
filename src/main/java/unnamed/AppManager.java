/*
 * Lazily creates one shared AppManager, which collects activities in a list, and hands out the
 * default EventBus instance through a static getter.
 */
package unnamed;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide holder of the registered activities and of the event bus.
 */
public class AppManager {

    private static AppManager instance;

    private final List<Activity> activities = new ArrayList<>();

    /**
     * Synchronized, so two first calls on different threads can't create two instances.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * The app's event bus.
     */
    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
