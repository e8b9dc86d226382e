package editactions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Theme lookups shared by the edit text actions.
 */
final class EditTextActions {

    private EditTextActions() {
    }

    /**
     * The drawable a theme attribute points to, or null when the theme does not set it.
     */
    @Nullable
    static Drawable themedDrawable(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true) || value.resourceId == 0) {
            return null;
        }
        Drawable drawable = AppCompatResources.getDrawable(context, value.resourceId);
        return drawable != null ? drawable.mutate() : null;
    }
}
