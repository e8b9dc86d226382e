package fr.m6.m6replay.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * A header logo and its two colours: the start colour tints the first image, the end colour the
 * second one when the logo has two, else the only one too.
 */
public class HeaderLogo {
    private final Drawable drawable;
    private int startColor;
    private int endColor;

    public HeaderLogo(Drawable drawable) {
        this.drawable = drawable.mutate();
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        DrawableCompat.setTint(layer(0), startColor);
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        if (drawable instanceof LayerDrawable && ((LayerDrawable) drawable).getNumberOfLayers() > 1) {
            DrawableCompat.setTint(layer(1), endColor);
        }
    }

    private Drawable layer(int index) {
        if (drawable instanceof LayerDrawable) {
            return ((LayerDrawable) drawable).getDrawable(index);
        }
        return drawable;
    }
}
