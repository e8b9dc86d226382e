package editactions;

import android.graphics.drawable.Drawable;
import android.text.Editable;

import androidx.annotation.Nullable;

import app.editor.ActionItem;
import app.resources.ids.IconResourceIds;
import fr.m6.tornado.widget.actionsEditText.ActionsEditText;

/**
 * A cross that empties the edit text. It shows while the edit text has focus and holds text.
 */
public final class ClearTextAction implements ActionItem {

    private final ActionsEditText editText;
    private boolean visible;

    public ClearTextAction(ActionsEditText editText) {
        this.editText = editText;
        this.visible = computeVisible();
    }

    private boolean computeVisible() {
        Editable text = editText.getText();
        return editText.hasFocus() && text != null && text.length() > 0;
    }

    /**
     * Rebuilds the edit text's icons only when the visibility flips.
     */
    private void updateVisibility() {
        boolean newVisible = computeVisible();
        if (newVisible != visible) {
            visible = newVisible;
            editText.updateActionDrawables();
        }
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Nullable
    @Override
    public Drawable createDrawable() {
        return EditTextActions.themedDrawable(editText.getContext(), IconResourceIds.ic_cross);
    }

    @Override
    public void onFocusChanged() {
        updateVisibility();
    }

    @Override
    public void performAction() {
        // Clearing the text fires a text change, which hides the cross again through refresh.
        editText.setText(null);
    }

    @Override
    public void refresh() {
        updateVisibility();
    }
}
