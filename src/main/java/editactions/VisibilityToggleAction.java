package editactions;

import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;

import androidx.annotation.Nullable;

import app.editor.ActionItem;
import app.resources.ids.IconResourceIds;
import fr.m6.tornado.widget.actionsEditText.ActionsEditText;

/**
 * An eye that shows or masks the text of a password field. It is always visible; the open eye is
 * shown while the text is masked, the closed eye while it is readable.
 */
public final class VisibilityToggleAction implements ActionItem {

    private final ActionsEditText editText;

    public VisibilityToggleAction(ActionsEditText editText) {
        this.editText = editText;
    }

    private boolean isMasked() {
        return editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Nullable
    @Override
    public Drawable createDrawable() {
        return EditTextActions.themedDrawable(editText.getContext(),
                isMasked() ? IconResourceIds.ic_eyeon : IconResourceIds.ic_eyeoff);
    }

    @Override
    public void onFocusChanged() {
        // Nothing: the toggle does not depend on focus.
    }

    @Override
    public void performAction() {
        // Changing the transformation moves the cursor to the start, so it is put back.
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        editText.setTransformationMethod(isMasked() ? null : PasswordTransformationMethod.getInstance());
        if (selectionStart >= 0 && selectionEnd >= 0) {
            editText.setSelection(selectionStart, selectionEnd);
        }
        editText.updateActionDrawables();
    }

    @Override
    public void refresh() {
        // Nothing: the toggle does not depend on the text.
    }
}
