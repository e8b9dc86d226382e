/*
 * Posted by the code row after a touch. It focuses and selects the current box, opens the keyboard
 * on it and, on tablets, asks the fragment's presenter to collapse the title.
 */
package fr.m6.m6replay.feature.pairing.presentation.prompt;

import android.view.View;

import keyboard.KeyboardUtils;

import app.observer.Listener;

import app.policy.DeviceInfo;

import java.util.Objects;

public final class PairingPromptFocusRunnable implements Runnable {

    public final PairingPromptEditTextView editTextView;

    public PairingPromptFocusRunnable(PairingPromptEditTextView editTextView) {
        this.editTextView = editTextView;
    }

    @Override
    public final void run() {
        // The current index is the last selected box or 0, so input reopens where typing stopped
        // rather than at the touched box.
        View activeEditText = editTextView.getEditText(PairingPromptEditTextView.currentIndexOf(editTextView));
        activeEditText.requestFocus();

        activeEditText.setSelected(true);
        KeyboardUtils.showKeyboard(activeEditText);

        if (editTextView.pairingCodeListener != null) {
            //noinspection ConstantConditions
            PairingPromptPresenter presenter = (PairingPromptPresenter)
                    ((PairingPromptFragment) editTextView.pairingCodeListener).presenterHolder.presenter;
            // The listener must be a PairingPromptFragment whose presenter is set, or the cast or
            // this check throws.
            Objects.requireNonNull(presenter);
            if (DeviceInfo.DefaultHolder.DEFAULT.isTablet()) {
                presenter.sendToView((Listener<PairingPromptPresenter.PromptView>) PairingPromptPresenter.PromptView::collapseTitle);
            }
        }
    }
}
