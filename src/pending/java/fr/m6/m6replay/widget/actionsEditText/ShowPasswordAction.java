/*
 * Toggles password masking on the host field; the icon is eye-on while masked and eye-off while
 * plain text shows. It is visible only while the host has focus, and each toggle rebuilds the
 * host's icons so the swapped drawable appears.
 */
package fr.m6.m6replay.widget.actionsEditText;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import fr.m6.m6replay.R;
import fr.m6.m6replay.media.MediaTrackExtKt;

public class ShowPasswordAction implements EditTextAction
{
    public final ActionsEditText mEditText;
    public boolean mIsVisible;

    public Drawable mShowDrawable;
    public Drawable mHideDrawable;

    public ShowPasswordAction(@NonNull ActionsEditText editText)
    {
        mEditText = editText;

        Context context = editText.getContext();
        TypedValue typedValue = new TypedValue();

        Drawable drawable = MediaTrackExtKt.resolveDrawableAttribute(context, R.attr.ic_eyeon, typedValue);
        if (drawable != null)
        {
            // Each icon is wrapped and mutated before tinting, and stays null when its attribute
            // does not resolve.
            mShowDrawable = DrawableCompat.wrap(drawable).mutate();
            mShowDrawable.setTint(MediaTrackExtKt.tornadoColorPrimary(context.getTheme(), typedValue));
        }

        drawable = MediaTrackExtKt.resolveDrawableAttribute(context, R.attr.ic_eyeoff, typedValue);
        if (drawable != null)
        {
            mHideDrawable = DrawableCompat.wrap(drawable).mutate();
            mHideDrawable.setTint(MediaTrackExtKt.tornadoColorPrimary(context.getTheme(), typedValue));
        }
    }

    @Nullable
    @Override
    public Drawable getDrawable()
    {
        // Picked from the current transformation method, so it changes with every toggle.
        return mEditText.getTransformationMethod() instanceof PasswordTransformationMethod
                ? mShowDrawable : mHideDrawable;
    }

    @Override
    public boolean isVisible()
    {
        return mIsVisible;
    }

    @Override
    public void onTouched()
    {
        // The selection is saved and restored around the method swap so the cursor stays where the
        // user left it.
        int startSelectionIndex = mEditText.getSelectionStart();
        int endSelectionIndex = mEditText.getSelectionEnd();

        if (!(mEditText.getTransformationMethod() instanceof PasswordTransformationMethod))
        {
            mEditText.setTransformationMethod(new PasswordTransformationMethod());
        }
        else
        {
            // Null shows the text as typed.
            mEditText.setTransformationMethod(null);
        }

        mEditText.setSelection(startSelectionIndex, endSelectionIndex);
        // Needed because getDrawable now returns the other icon.
        mEditText.invalidateActions();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // We don't care about the content of the EditText
    }

    @Override
    public void onFocusChange(boolean hasFocus)
    {
        boolean wasVisible = mIsVisible;
        // Reads focus from the host rather than the argument; a null icon only triggers a rebuild
        // when hiding.
        boolean isVisible = mEditText.hasFocus();
        if (isVisible != wasVisible)
        {
            mIsVisible = isVisible;
            if (!isVisible || getDrawable() != null)
            {
                mEditText.invalidateActions();
            }
        }
    }
}
