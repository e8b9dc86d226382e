package app.touch;

import android.view.MotionEvent;
import android.view.View;

import app.ui.ViewAnimator2;

public final class MoveClickListener implements View.OnTouchListener {
    public static final MoveClickListener INSTANCE = new MoveClickListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // 2 is MotionEvent.ACTION_MOVE
        if (event != null && event.getAction() == 2) {
            ViewAnimator2.handleMove(v);
        }
        // A click is performed for every event, not only moves; returning false still lets the
        // view handle the touch.
        v.performClick();
        return false;
    }
}
