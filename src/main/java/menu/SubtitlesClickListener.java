package menu;

import android.view.View;

import fr.m6.m6replay.widget.LegacySimpleTouchControl;

/**
 * The track chooser button of the legacy touch controls: kind 6 shows the track chooser overlay,
 * or hides it when it is shown. The control's auto-hide helper marks the button selected while
 * the overlay is up and hides the overlay again after its delay.
 */
public final class SubtitlesClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SubtitlesClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 6: {
                LegacySimpleTouchControl control = (LegacySimpleTouchControl) target;
                if (control.mOverlayView != null) {
                    // The controls stay up as long as the overlay does.
                    control.scheduleHide();
                    control.mAutoHideHelper.toggle(control.mOverlayView);
                }
                return;
            }
            default:
                return;
        }
    }
}
