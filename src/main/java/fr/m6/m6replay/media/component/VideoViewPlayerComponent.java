/*
 * Presents media requests through a VideoViewPlayer that wraps a PlayerVideoView built from the
 * held Context. destroy() creates that player only when none is set, and attachView() makes the
 * player's view visible after the base class has attached the layout.
 */
package fr.m6.m6replay.media.component;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.player.overlay.PlayerOverlayPresenter;

import resource.MediaRequest;

import app.player.VideoViewPlayer;

import videoview.PlayerVideoView;

public class VideoViewPlayerComponent extends PlayerOverlayPresenter<MediaRequest> {
    /** Set by the application: draw the native player into a TextureView. */
    public static boolean sUseTexture;

    public final Context context;

    public VideoViewPlayerComponent(Context context) {
        this.context = context;
    }

    @Override
    public final void destroy() {
        // A player that is already present is kept, so repeated calls never replace it.
        if (player == null) {
            player = new VideoViewPlayer(new PlayerVideoView(context));
        }
    }

    @Override
    public final void attachView(RelativeLayout view) {
        super.attachView(view);

        if (player != null) {
            player.getView().setVisibility(View.VISIBLE);
        }
    }
}
