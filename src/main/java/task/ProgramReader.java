package task;

import android.view.View;

import fr.m6.m6replay.widget.LegacySimpleTouchControl;

/**
 * The delayed task that the legacy touch control posts after showing an error message: kind 4
 * hides the message again.
 */
public final class ProgramReader implements Runnable {
    public final Object target;
    public final int kind;

    public ProgramReader(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                LegacySimpleTouchControl control = (LegacySimpleTouchControl) target;
                if (control.mErrorTextView != null) {
                    control.mErrorTextView.setVisibility(View.GONE);
                }
                if (control.mErrorContainerView != null) {
                    control.mErrorContainerView.setVisibility(View.GONE);
                }
                return;
            }
            default:
                return;
        }
    }
}
