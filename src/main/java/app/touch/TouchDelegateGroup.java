package app.touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One TouchDelegate for a parent that enlarges several of its children: each event goes to every
 * delegate in delegates, and the event counts as handled when any of them handles it.
 */
public class TouchDelegateGroup extends TouchDelegate {
    public final List<TouchDelegate> delegates = new ArrayList<>();

    public TouchDelegateGroup(View view) {
        // The group's own bounds are never used: only the delegates' rects decide.
        super(new Rect(), view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        for (TouchDelegate delegate : delegates) {
            // A delegate moves the event's location into its view, so each gets its own copy.
            MotionEvent copy = MotionEvent.obtain(event);
            handled |= delegate.onTouchEvent(copy);
            copy.recycle();
        }
        return handled;
    }
}
