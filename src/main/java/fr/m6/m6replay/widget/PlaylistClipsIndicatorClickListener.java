/*
 * Handles a tap on one entry of a playlist clips indicator by reading the entry's position from
 * the tapped view's tag and acting on the controller behind the indicator's item listener. When a
 * media playlist is playing, it switches to that index. When a single clip is playing, it seeks to
 * the start of that position's chapter. In any other state, or when no listener is set, the tap
 * does nothing.
 */
package fr.m6.m6replay.widget;

import android.view.View;

import app.media.control.PlaylistClipsController;
import app.dispatch7.CallbackDispatcher;
import fr.m6.m6replay.media.player.PlayerControls;
import fr.m6.m6replay.model.replay.Clip;

public final class PlaylistClipsIndicatorClickListener implements View.OnClickListener {

    public final PlaylistClipsIndicator indicator;

    public PlaylistClipsIndicatorClickListener(PlaylistClipsIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onClick(View view) {
        PlaylistClipsIndicator.ItemClickListener itemClickListener = indicator.itemClickListener;
        if (itemClickListener != null) {
            // The tag must hold an Integer position; a missing tag makes the unboxing throw.
            int position = (Integer) view.getTag();
            PlaylistClipsController controller =
                    (PlaylistClipsController) ((CallbackDispatcher) itemClickListener).target;

            if (controller.isPlayingMedia()) {
                if (position != controller.mediaPlayer.getCurrentIndex()) {
                    controller.mediaPlayer.setCurrentIndex(position);
                }
            } else if (controller.isPlayingClip()) {
                Clip.Chapter chapter = controller.getChapter(position);
                if (chapter != null) {
                    PlayerControls playerControls = controller.playerRef;
                    if (playerControls != null) {
                        playerControls.seekTo(chapter.startTime);
                    }
                }
            }
        }
    }

}
