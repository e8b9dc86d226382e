/*
 * Side view presenter that shows and hides side containers at once, by setting their size and
 * visibility rather than animating. It reports only SHOWN or HIDDEN, and changes nothing visible
 * while no host is attached.
 */
package fr.m6.m6replay.media.anim.sideview;

import android.view.View;

import fr.m6.m6replay.media.MediaController;

/**
 * {@link SideViewPresenter} without any animation.
 */
public class NoAnimationSideViewPresenter extends BaseSideViewPresenter {

    @Override
    public void show(Side side, int size, boolean nowayback) {
        // When detached, the base call records the size on a pending view; the container lookup
        // below then returns null, so nothing else happens.
        super.show(side, size, nowayback);

        View sideView = getContainer(side);
        if (sideView != null) {
            switch (side) {
                case BOTTOM:
                    // Size is the container's height for the bottom side and its width for the
                    // right side. It may also be a LayoutParams constant such as WRAP_CONTENT.
                    sideView.getLayoutParams().height = size;
                    break;

                case RIGHT:
                    sideView.getLayoutParams().width = size;
                    break;
            }
            resetTranslation(sideView);
            sideView.setVisibility(View.VISIBLE);

            notifyListeners(side, true);
        }
    }

    @Override
    public void hide(Side side, boolean nowayback) {
        if (host == null && getPendingView(side) != null) {
            throw new NullPointerException();
        }

        View sideView = getContainer(side);
        if (sideView != null) {
            resetTranslation(sideView);
            sideView.setVisibility(View.GONE);

            notifyListeners(side, false);
        }
    }

    @Override
    public SideViewState getSideViewState(Side side) {
        View sideView = getContainer(side);
        return (sideView != null && sideView.getVisibility() == View.VISIBLE) ? SideViewState.SHOWN : SideViewState.HIDDEN;
    }

    /**
     * Clears any translation left on the player view and on the container; does nothing while
     * detached.
     */
    public final void resetTranslation(View sideView) {
        if (host != null) {
            MediaController.PlayerViews holder = (MediaController.PlayerViews) host;
            holder.getPlayerView().setTranslationY(0);
            holder.getPlayerView().setTranslationX(0);
            sideView.setTranslationY(0);
            sideView.setTranslationX(0);
        }
    }
}
