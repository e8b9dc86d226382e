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
        // 1 is MotionEvent.ACTION_UP: one click per gesture, when the finger lifts; returning
        // false still lets the view handle the touch.
        if (event != null && event.getAction() == 1) {
            v.performClick();
        }
        return false;
    }
}
