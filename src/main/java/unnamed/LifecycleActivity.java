package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Activity that forwards onCreate, onStart, onStop and onDestroy to its registered listeners,
 * after the platform's own handling has run.
 */
public class LifecycleActivity extends Activity {
    private final ArrayList<LifecycleListener> listeners = new ArrayList();

    public LifecycleActivity() {
    }

    public void addLifecycleListener(LifecycleListener listener) {
        // A listener already present by equals is not added again, so it is called once per event.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

    }

    public void removeLifecycleListener(LifecycleListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners must not add or remove listeners while being notified. Changing the list
        // during this loop throws ConcurrentModificationException.
        for (LifecycleListener listener : this.listeners) {
            listener.onCreate2(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (LifecycleListener listener : this.listeners) {
            listener.onDestroy2(this);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifecycleListener listener : this.listeners) {
            listener.onStart2(this);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener listener : this.listeners) {
            listener.onStop2(this);
        }

    }

    public interface LifecycleListener {
        void onCreate2(LifecycleActivity activity);

        void onStart2(LifecycleActivity activity);

        void onStop2(LifecycleActivity activity);

        void onDestroy2(LifecycleActivity activity);
    }

    /**
     * No-op implementation, so callers override only the callbacks they need.
     */
    public static class LifecycleListenerAdapter implements LifecycleListener {
        public LifecycleListenerAdapter() {
        }

        @Override
        public void onCreate2(LifecycleActivity activity) {
        }

        @Override
        public void onStart2(LifecycleActivity activity) {
        }

        @Override
        public void onStop2(LifecycleActivity activity) {
        }

        @Override
        public void onDestroy2(LifecycleActivity activity) {
        }
    }
}
