package pairingprompt;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import fr.m6.m6replay.feature.pairing.presentation.prompt.PairingPromptEditTextView;

/**
 * Lays the boxes out once the view knows its width: the code boxes share it in equal parts, side
 * by side in their parent, and the extra box (the last one) is given no width after them, so it
 * can hold focus without showing.
 */
public final class PairingPromptPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final PairingPromptEditTextView editTextView;
    public final int codeLength;

    public PairingPromptPreDrawListener(PairingPromptEditTextView editTextView, int codeLength) {
        this.editTextView = editTextView;
        this.codeLength = codeLength;
    }

    @Override
    public boolean onPreDraw() {
        int width = editTextView.getWidth();
        // Not measured yet: wait for the next pass.
        if (width <= 0 || codeLength <= 0) {
            return true;
        }
        editTextView.getViewTreeObserver().removeOnPreDrawListener(this);
        int boxWidth = width / codeLength;
        for (int i = 0; i < editTextView.editTexts.size(); i++) {
            EditText box = editTextView.editTexts.get(i);
            ViewGroup.LayoutParams params = box.getLayoutParams();
            params.width = i < codeLength ? boxWidth : 0;
            box.setLayoutParams(params);
        }
        // The sizes changed: skip this frame and draw after the new layout.
        return false;
    }
}
