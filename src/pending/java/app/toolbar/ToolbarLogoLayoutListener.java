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
        int it = AnimatedToolbarLogoView.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(logoView, "this$0");
        // The current bottom padding is subtracted so padding added on an earlier pass is not
        // counted as content.
        int contentHeight = logoView.scrollContent.getHeight() - logoView.scrollContent.getPaddingBottom();
        int adaptedScrollHeight = logoView.scrollView.getHeight() + logoView.topContainer.getHeight();
        // For example, content 800 with scroll view 700 and top container 200 needs 900, so the
        // bottom padding becomes 100.
        if (contentHeight < adaptedScrollHeight) {
            logoView.scrollContent.setPadding(logoView.scrollContent.getPaddingLeft(), logoView.scrollContent.getPaddingTop(), logoView.scrollContent.getPaddingRight(), adaptedScrollHeight - contentHeight);
        } else if (logoView.scrollContent.getPaddingBottom() > 0){
            logoView.scrollContent.setPadding(logoView.scrollContent.getPaddingLeft(), logoView.scrollContent.getPaddingTop(), logoView.scrollContent.getPaddingRight(), 0);
        }
    }
}
