/*
 * Shared touch listener that returns true for every event, so the view never reaches its own
 * onTouchEvent or click handling.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumingTouchListener implements View.OnTouchListener {
    public static final ConsumingTouchListener INSTANCE = new ConsumingTouchListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
