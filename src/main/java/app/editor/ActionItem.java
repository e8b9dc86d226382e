package app.editor;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * One icon of an ActionsEditText. The edit text asks every item whether it is visible, builds a
 * layer from each visible item's drawable, and forwards focus changes, text changes and taps on
 * the icon. An item whose visibility changes asks the edit text to rebuild its drawables.
 */
public interface ActionItem {

    boolean isVisible();

    @Nullable
    Drawable createDrawable();

    /**
     * Called for every focus change of the edit text.
     */
    void onFocusChanged();

    /**
     * Called when the user taps this item's icon.
     */
    void performAction();

    /**
     * Called for every text change of the edit text.
     */
    void refresh();
}
