/*
 * ProgressBar whose progress layer is replaced by a solid theme-coloured fill. setProgressDrawable
 * loads a layer-list resource, swaps its android.R.id.progress layer for a ColorDrawable inside a
 * horizontal ClipDrawable anchored at the start, and hands the result to the platform.
 * setThemeColor stores the colour and rebuilds from the remembered resource.
 */
package fr.m6.m6replay.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import fr.m6.m6replay.model.Theme;
import fr.evradex.app.R;

public class LiveProgressBar extends ProgressBar {

    public int mThemeColor;
    public int mProgressDrawableRes;

    public LiveProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Runs before any resource is stored, so its rebuild sees resource 0 and passes null; the
        // next line installs the real drawable.
        setThemeColor(Theme.DEFAULT_C1_COLOR);
        setProgressDrawable(R.drawable.bg_clip_seekbar);
    }

    public void setProgressDrawable(int resId) {
        mProgressDrawableRes = resId;
        LayerDrawable layerDrawable = null;
        // Without a positive resource id and a non-zero colour the bar gets a null progress
        // drawable; the cast needs the resource to be a LayerDrawable.
        if (resId > 0 && mThemeColor != 0) {
            layerDrawable = (LayerDrawable) ContextCompat.getDrawable(getContext(), resId);
            if (layerDrawable != null) {
                Drawable newDrawable = new ColorDrawable(mThemeColor);
                // The clip reveals the colour from the start edge in proportion to the drawable
                // level, which ProgressBar sets from the progress.
                newDrawable = new ClipDrawable(newDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
                layerDrawable.setDrawableByLayerId(android.R.id.progress, newDrawable);
            }
        }
        super.setProgressDrawable(layerDrawable);
    }

    public void setThemeColor(int themeColor) {
        mThemeColor = themeColor;
        setProgressDrawable(mProgressDrawableRes);
        invalidate();
    }
}
