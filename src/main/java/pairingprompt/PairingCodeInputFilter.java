package pairingprompt;

import android.text.InputFilter;
import android.text.Spanned;

import fr.m6.m6replay.feature.pairing.presentation.prompt.PairingPromptEditTextView;

/**
 * Filter of every box of a PairingPromptEditTextView, run after InputFilter.AllCaps. A pairing
 * code is made of letters only, so any other character typed or pasted is dropped; the space that
 * the view uses as a box's placeholder is let through.
 */
public final class PairingCodeInputFilter implements InputFilter {

    public final PairingPromptEditTextView editTextView;

    public PairingCodeInputFilter(PairingPromptEditTextView editTextView) {
        this.editTextView = editTextView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean allowed = Character.isLetter(c) || c == ' ';
            if (!allowed && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (allowed && kept != null) {
                kept.append(c);
            }
        }
        // null keeps the source as it is.
        return kept;
    }
}
