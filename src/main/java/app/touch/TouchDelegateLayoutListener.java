package app.touch;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import app.asset.AppUiUtils;
import app.util3.ViewUtils;

/**
 * Waits for the parent's next layout, when the targets' hit rects are known, then fills the group
 * with one delegate per target grown to at least minSizeDp and sets the group on the parent. It
 * runs once: it removes itself on the first layout.
 */
public final class TouchDelegateLayoutListener implements View.OnLayoutChangeListener {
    private final int minSizeDp;
    private final View view;
    private final TouchDelegateGroup group;
    private final View[] targetViews;

    public TouchDelegateLayoutListener(int minSizeDp, View view, TouchDelegateGroup group, View[] targetViews) {
        this.minSizeDp = minSizeDp;
        this.view = view;
        this.group = group;
        this.targetViews = targetViews;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        Resources resources = view.getResources();
        int targetSizePx = AppUiUtils.dpToPx(minSizeDp, resources);
        group.delegates.clear();
        for (View targetView : targetViews) {
            Rect rect = new Rect();
            targetView.getHitRect(rect);
            ViewUtils.expandRect(rect, targetSizePx);
            group.delegates.add(new TouchDelegate(rect, targetView));
        }
        view.setTouchDelegate(group);
    }
}
