/*
 * Base player component that keeps one player in mPlayer and moves that player's view in and out
 * of a RelativeLayout root. showPlayer first runs preparePlayer, which reparents the view into
 * root, then makes the view visible and raises it above its siblings; hidePlayer only removes the
 * view. mPlayer must be set before any of these view methods run.
 */
package fr.m6.m6replay.media.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.Resource;

public abstract class AbstractPlayerComponent<ResourceType extends Resource> implements PlayerComponent<ResourceType> {

    public Player<ResourceType> mPlayer;

    @Override
    public Player<ResourceType> getPlayer() {
        return mPlayer;
    }

    @Override
    public void hidePlayer(RelativeLayout root) {
        root.removeView(mPlayer.getView());
    }

    @Override
    public void preparePlayer(RelativeLayout root) {
        // The parent check makes repeated calls do nothing, so a view already in root keeps its
        // position and visibility.
        if (mPlayer.getView().getParent() != root) {
            // Move the player view into the root, hidden, behind the other children
            View playerView = mPlayer.getView();
            playerView.setVisibility(View.INVISIBLE);
            if (playerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            // Index 0 puts the player under every other child of root, at full width and centred.
            root.addView(playerView, 0, params);
        }
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        // The field is cleared even when it is already null, so release can run twice; the view
        // methods then need a new player.
        mPlayer = null;
    }

    @Override
    public void showPlayer(RelativeLayout root) {
        preparePlayer(root);
        View playerView = mPlayer.getView();
        playerView.setVisibility(View.VISIBLE);
        // bringToFront moves the view to the top of root, undoing the index 0 placement from
        // preparePlayer.
        playerView.bringToFront();
    }
}
