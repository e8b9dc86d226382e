/*
 * Passes every cast state change from the cast framework to the button given at construction,
 * handing the int state unchanged to its updateState.
 */
package app.cast7;

import com.google.android.gms.cast.framework.CastStateListener;

import fr.m6.m6replay.feature.cast.widget.CastButton;

/**
 * Reports state changes to the cast button.
 */
public final class CastButtonStateListener implements CastStateListener {

    public final CastButton button;

    public CastButtonStateListener(CastButton button) {
        this.button = button;
    }

    @Override
    public void onCastStateChanged(int state) {
        button.updateState(state);
    }

}
