package navigation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import fr.m6.m6replay.widget.MaxHeightFrameLayout;

/**
 * The player views that side view presenters move: the whole content, the player group and the
 * right and bottom side containers.
 */
public interface MediaViewHolder {
    ViewGroup getContentView();

    RelativeLayout getPlayerViewGroup();

    /**
     * The view whose bounds change when a side view opens.
     */
    View getTransitionTarget();

    MaxHeightFrameLayout getMaxHeightLayout();

    FrameLayout getFrameLayout();

    /**
     * true aligns the player group with the side views; false lets it span the whole player while
     * a side view moves.
     */
    void setPlayerVisible(boolean aligned);
}
