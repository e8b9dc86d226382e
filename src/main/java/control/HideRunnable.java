package control;

import fr.m6.m6replay.media.control.widget.BaseTouchControl;

/**
 * Posted by a touch control to fade its content out once the auto-hide delay has passed. kind 3
 * is that hide, the only one posted.
 */
public final class HideRunnable implements Runnable {
    public final BaseTouchControl control;
    public final int kind;

    public HideRunnable(BaseTouchControl control, int kind) {
        this.control = control;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            control.hide();
        }
    }
}
