package app.player.video;

/**
 * A view that shows a player's video. VideoViewPlayer needs one that is also a {@link VideoView}.
 */
public interface VideoSurface {

    /**
     * Told when a seek starts and when the player has reached the new position; both do nothing
     * unless overridden.
     */
    interface SeekListener {
        default void onSeekStarted(VideoSurface surface, int position) {
        }

        default void onSeekCompleted(VideoSurface surface) {
        }
    }
}
