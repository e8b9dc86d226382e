/*
 * Listens to a ClipSeekBar's SeekBar events to drive its progress bubble, then forwards each event
 * to the ClipSeekBar's own seekBarChangeListener when one is set. The bubble is refreshed on
 * user-driven progress and when a touch starts, and hidden when the touch ends.
 */
package app.player.view;

import android.view.View;
import android.widget.SeekBar;

import fr.m6.m6replay.widget.ClipSeekBar;

public final class ClipSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ClipSeekBar clipSeekBar;

    public ClipSeekBarListener(ClipSeekBar view) {
        this.clipSeekBar = view;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        // Progress set from code does not move the bubble; only user drags do.
        if (fromUser)
            ClipSeekBar.updateProgressBubble(this.clipSeekBar);
        SeekBar.OnSeekBarChangeListener listener = this.clipSeekBar.seekBarChangeListener;
        if (listener != null)
            listener.onProgressChanged(seekBar, value, fromUser);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        ClipSeekBar.updateProgressBubble(this.clipSeekBar);
        SeekBar.OnSeekBarChangeListener listener = this.clipSeekBar.seekBarChangeListener;
        if (listener != null)
            listener.onStartTrackingTouch(seekBar);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        View bubble = this.clipSeekBar.progressBubble;
        if (bubble != null)
            bubble.setVisibility(View.INVISIBLE);
        SeekBar.OnSeekBarChangeListener listener = this.clipSeekBar.seekBarChangeListener;
        if (listener != null)
            listener.onStopTrackingTouch(seekBar);
    }
}
