package videoview;

import android.content.Context;

import app.player.video.VideoView;

/**
 * The video surface that VideoViewPlayerComponent gives its fallback player.
 */
public class PlayerVideoView extends VideoView {

    public PlayerVideoView(Context context) {
        super(context);
    }
}
