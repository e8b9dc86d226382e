/*
 * Base overlay that places the held player's view in a RelativeLayout and passes pause and resume
 * on to the player's PausedModePlugin. show attaches the view when needed, makes it visible and
 * raises it. hide removes it, and release frees the player and clears the field. The player comes
 * from the public field. hide, attachView and show dereference it without a null check, so they
 * need a player that has not been released.
 */
package app.player.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import fr.m6.m6replay.media.player.Resource;
import app.player.plugin.PausedModePlugin;

import fr.m6.m6replay.media.player.Player;

public abstract class PlayerOverlayPresenter<ResourceType extends Resource> implements PlayerOverlay<ResourceType> {
    public Player<ResourceType> player;

    @Override
    public final void hide(RelativeLayout layout) {
        // Throws NullPointerException once release() has cleared player.
        layout.removeView(player.getView());
    }

    @Override
    public final void onPlayerPaused() {
        Player<ResourceType> player = this.player;
        if (player != null) {
            PausedModePlugin pausedModeHandler = player.findPlugin(PausedModePlugin.class);
            if (pausedModeHandler != null) {
                pausedModeHandler.onPlayerPaused();
            }
        }
    }

    @Override
    public void attachView(RelativeLayout relativeLayout) {
        // Does nothing when the view already belongs to this layout, so repeated show calls
        // neither re-add the view nor reset its visibility.
        if (player.getView().getParent() != relativeLayout) {
            View view = player.getView();
            // Kept invisible until show makes it visible, so attaching alone displays nothing.
            view.setVisibility(View.INVISIBLE);
            // A view may have only one parent, and addView throws IllegalStateException if the
            // view is still attached elsewhere.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Index 0 places the player beneath the layout's other children, and show calls
            // bringToFront when it must be on top.
            relativeLayout.addView(view, 0, layoutParams);
        }
    }

    @Override
    public final void onPlayerResumed() {
        Player<ResourceType> player = this.player;
        if (player != null) {
            PausedModePlugin pausedModeHandler = player.findPlugin(PausedModePlugin.class);
            if (pausedModeHandler != null) {
                pausedModeHandler.onPlayerResumed();
            }
        }
    }

    @Override
    public final void release() {
        Player<ResourceType> player = this.player;
        if (player != null) {
            player.release();
        }
        // Cleared so that later pause, resume and release calls have no effect.
        this.player = null;
    }

    @Override
    public final void show(RelativeLayout relativeLayout) {
        attachView(relativeLayout);
        View view = this.player.getView();
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
    }

    @Override
    public final Player<ResourceType> getPlayer() {
        return player;
    }
}
