package fr.m6.m6replay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.player.view.AspectRatioMeasurer;

/**
 * This layout create a view that renders (or will render a content like image, video, etc.) with a particular aspect ratio.
 * For clarification the aspect ratio is not necessarily the ratio of the content ratio.
 * For example the 16/9 aspect ratio can be used in the display of a video with a ratio of 3/2.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    public AspectRatioMeasurer ratioHelper;
    /**
     * Reused on every measure pass: [0] is the width spec and [1] is the height spec.
     */
    public int[] measuredSize = new int[2];

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratioHelper = new AspectRatioMeasurer(this);
        ratioHelper.readAttributes(context, attrs);
    }

    public float getRatio() {
        return ratioHelper.ratio;
    }

    public void setRatio(float ratio) {
        ratioHelper.setRatio(ratio);
    }

    public void setRatioEnabled(boolean enabled) {
        ratioHelper.setMeasureEnabled(enabled);
    }

    /**
     * The helper rewrites the incoming specs to follow the ratio, and the parent then measures
     * itself and its children with them. When disabled, the helper decides what is passed through.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ratioHelper.measure(widthMeasureSpec, heightMeasureSpec, measuredSize);
        super.onMeasure(measuredSize[0], measuredSize[1]);
    }

}
