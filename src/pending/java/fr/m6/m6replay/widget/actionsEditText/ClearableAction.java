/*
 * Shows a tinted cross while the host is focused and holds text; touching it empties the field.
 * Visibility is recomputed on focus changes and on text edits while focused.
 */
package fr.m6.m6replay.widget.actionsEditText;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import fr.m6.m6replay.R;
import fr.m6.m6replay.media.MediaTrackExtKt;

public class ClearableAction implements EditTextAction
{
    public final ActionsEditText mEditText;
    public boolean mIsVisible;

    public Drawable mDrawable;

    public ClearableAction(@NonNull ActionsEditText editText)
    {
        mEditText = editText;

        Context context = editText.getContext();

        TypedValue typedValue = new TypedValue();

        Drawable drawable = MediaTrackExtKt.resolveDrawableAttribute(context, R.attr.ic_cross, typedValue);
        if (drawable != null)
        {
            // Wrapped and mutated so the tint stays on this copy; if the attribute resolves to
            // nothing, the icon stays null.
            mDrawable = DrawableCompat.wrap(drawable).mutate();
            mDrawable.setTint(MediaTrackExtKt.tornadoColorPrimary(context.getTheme(), typedValue));
        }
    }

    @Nullable
    @Override
    public Drawable getDrawable()
    {
        return mDrawable;
    }

    @Override
    public boolean isVisible()
    {
        return mIsVisible;
    }

    @Override
    public void onTouched()
    {
        // The cleared text reaches onTextChanged through the host's watcher, which then hides the
        // icon.
        mEditText.setText("");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (mEditText.isFocused())
        {
            updateVisibility();
        }
    }

    @Override
    public void onFocusChange(boolean hasFocus)
    {
        updateVisibility();
    }

    public final void updateVisibility()
    {
        boolean wasVisible = mIsVisible;
        // Uses the host's current state, not the event arguments.
        boolean isVisible = mEditText.hasFocus() && !TextUtils.isEmpty(mEditText.getText());
        if (isVisible != wasVisible)
        {
            mIsVisible = isVisible;
            // Rebuilds when hiding, or when showing with an icon; becoming visible without an icon
            // skips the rebuild.
            if (!isVisible || mDrawable != null)
            {
                mEditText.invalidateActions();
            }
        }
    }
}
