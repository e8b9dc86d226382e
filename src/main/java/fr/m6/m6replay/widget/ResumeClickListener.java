package fr.m6.m6replay.widget;

import android.view.View;

/**
 * The resume button of a paused video control: playback starts again.
 */
public final class ResumeClickListener implements View.OnClickListener {
    public final SimpleVideoControl control;

    public ResumeClickListener(SimpleVideoControl control) {
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        control.play();
    }
}
