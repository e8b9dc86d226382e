package app.toolbar;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import fr.m6.m6replay.fragment.base.AnimatedToolbarLogoView;

public final class ToolbarLogoLayoutListener implements View.OnLayoutChangeListener {
    public final AnimatedToolbarLogoView logoView;

    public ToolbarLogoLayoutListener(AnimatedToolbarLogoView logoView) {
        this.logoView = logoView;
    }

    // Adjusts the bottom padding so the content is at least as tall as the scroll view plus the top container.
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        AnimatedToolbarLogoView logoView = this.logoView;
        Intrinsics.checkNotNullParameter(logoView, "this$0");
        // The current bottom padding is subtracted so padding added on an earlier pass is not
        // counted as content.
        int contentHeight = logoView.getScrollContent().getHeight() - logoView.getScrollContent().getPaddingBottom();
        int adaptedScrollHeight = logoView.getScrollView().getHeight() + logoView.getTopContainer().getHeight();
        // For example, content 800 with scroll view 700 and top container 200 needs 900, so the
        // bottom padding becomes 100.
        if (contentHeight < adaptedScrollHeight) {
            logoView.getScrollContent().setPadding(logoView.getScrollContent().getPaddingLeft(), logoView.getScrollContent().getPaddingTop(), logoView.getScrollContent().getPaddingRight(), adaptedScrollHeight - contentHeight);
        } else if (logoView.getScrollContent().getPaddingBottom() > 0){
            logoView.getScrollContent().setPadding(logoView.getScrollContent().getPaddingLeft(), logoView.getScrollContent().getPaddingTop(), logoView.getScrollContent().getPaddingRight(), 0);
        }
        // A new padding asks for a layout while this view is still in its own: under a parent
        // that lays its children out while measuring (the account page's MotionLayout) that
        // request stops here and nothing lays the content out again (it stays clipped to its old
        // height, and later changes under it stay unlaid). This view asks again once its pass is
        // over; with the padding already right, it asks no more.
        if (logoView.getScrollContent().isLayoutRequested()) {
            logoView.post(logoView::requestLayout);
        }
    }
}
