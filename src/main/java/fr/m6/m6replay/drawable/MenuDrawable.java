package fr.m6.m6replay.drawable;

import android.util.Property;

import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.util.FloatPropertyCompat;

/**
 * Menu drawable animated by a progress.
 */
public interface MenuDrawable
{
    /**
     * Property for {@link MenuDrawable} progress.
     */
    Property<MenuDrawable, Float> PROGRESS_PROPERTY = MediaTrackExtKt.createFloatProperty(new FloatPropertyCompat<MenuDrawable>("overScrollDown")
    {
        // Reads and writes go through getProgress and setProgress, so each implementation decides
        // when to redraw. This lets ObjectAnimator drive any MenuDrawable.
        @Override
        public Float get(MenuDrawable object)
        {
            return object.getProgress();
        }

        @Override
        public void setValue(MenuDrawable object, float value)
        {
            object.setProgress(value);
        }
    });

    /**
     * @return how the menu is 'clicked' or not
     */
    float getProgress();

    /**
     * Indicates how the menu is 'clicked'.
     */
    void setProgress(float value);
}
