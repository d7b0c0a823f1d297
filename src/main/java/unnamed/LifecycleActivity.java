/*
 * Activity base class that passes its create, start, stop and destroy callbacks on to registered
 * listeners. Each listener is called after the framework's own handling through super. Listeners
 * are called in the order they were added, and the same listener is never held twice.
 * LifecycleListenerAdapter gives empty bodies so a listener overrides only the events it needs.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class LifecycleActivity extends Activity {
    private final ArrayList<LifecycleListener> listeners = new ArrayList<>();

    public LifecycleActivity() {
    }

    public void addLifecycleListener(LifecycleListener listener) {
        // contains compares with equals, so adding a listener that is already registered changes
        // nothing and it still gets each event once.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

    }

    public void removeLifecycleListener(LifecycleListener listener) {
        // Removing a listener that was never added does nothing.
        this.listeners.remove(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only listeners added before this loop runs receive onCreate. A listener that adds or
        // removes listeners during any of these loops makes the ArrayList iterator throw
        // ConcurrentModificationException.
        for (LifecycleListener listener : this.listeners) {
            listener.onCreate(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (LifecycleListener listener : this.listeners) {
            listener.onDestroy(this);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifecycleListener listener : this.listeners) {
            listener.onStart(this);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener listener : this.listeners) {
            listener.onStop(this);
        }

    }

    /**
     * Each method receives the activity that raised the event, so one listener can serve several
     * activities.
     */
    public interface LifecycleListener {
        void onCreate(LifecycleActivity activity);

        void onStart(LifecycleActivity activity);

        void onStop(LifecycleActivity activity);

        void onDestroy(LifecycleActivity activity);
    }

    public static class LifecycleListenerAdapter implements LifecycleListener {
        public LifecycleListenerAdapter() {
        }

        @Override
        public void onCreate(LifecycleActivity activity) {
        }

        @Override
        public void onStart(LifecycleActivity activity) {
        }

        @Override
        public void onStop(LifecycleActivity activity) {
        }

        @Override
        public void onDestroy(LifecycleActivity activity) {
        }
    }
}
