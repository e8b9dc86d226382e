/*
 * Contract for a touchable icon in an edit text, told of touches, text changes and focus changes.
 */
package fr.m6.m6replay.widget.actionsEditText;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface EditTextAction
{
    @Nullable
    Drawable getDrawable();

    boolean isVisible();

    void onTouched();

    void onTextChanged(CharSequence s, int start, int before, int count);

    void onFocusChange(boolean hasFocus);
}
