/*
 * Turns a single tap on a RecyclerView row into a callback with that row's view and adapter
 * position. Every touch event passes through a GestureDetector. The click is reported only on the
 * event where the detector recognises a single tap and the point lies over a row. Events are never
 * consumed.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a single tap on a row of a RecyclerView, with the row's view and adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // onSingleTapUp returning true makes the detector's onTouchEvent return true on the up
        // event that ends a tap, and the click fires only on that event.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Hit-tests the touch point; a touch over empty space gives null and no click.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION while the row is being removed or the
            // adapter is changing; the listener gets it as is.
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // The touch goes on to the row, so its own click listeners still run.
        return false;
    }

    /**
     * Never receives events, because onInterceptTouchEvent always returns false.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
