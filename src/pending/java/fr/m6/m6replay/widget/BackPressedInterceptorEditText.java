package fr.m6.m6replay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import fr.m6.m6replay.feature.pairing.presentation.prompt.PairingPromptEditTextView;
import fr.m6.m6replay.feature.pairing.presentation.prompt.PairingPromptFragment;

public class BackPressedInterceptorEditText extends AppCompatEditText {

    /**
     * Marker interface with no methods. onKeyPreIme casts it to
     * PairingPromptEditTextView.BackPressedListener.
     */
    public interface OnBackPressedListener {
    }

    public OnBackPressedListener listener;

    public BackPressedInterceptorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Back is acted on only at ACTION_UP, which submits the pairing code. The event still goes to
     * super afterwards, so default handling continues. The listener's pairing code listener must
     * be a PairingPromptFragment or the cast throws.
     */
    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                if (event.getAction() == KeyEvent.ACTION_UP && listener != null) {
                    PairingPromptEditTextView.PairingCodeListener pairingCodeListener = ((PairingPromptEditTextView.BackPressedListener) listener).getPairingCodeListener();
                    if (pairingCodeListener != null) {
                        ((PairingPromptFragment) pairingCodeListener).onCodeSubmitted();
                    }
                }
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.listener = listener;
    }
}
