package fr.m6.m6replay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;


public class BackPressedInterceptorEditText extends AppCompatEditText {

    /**
     * Told when back is released while the keyboard is up.
     */
    public interface OnBackPressedListener {
        void onBackPressed();
    }

    public OnBackPressedListener listener;

    public BackPressedInterceptorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Back is acted on only at ACTION_UP, which submits the pairing code. The event still goes to
     * super afterwards, so default handling continues. The listener decides what back does
     * (the pairing prompt submits its code).
     */
    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                if (event.getAction() == KeyEvent.ACTION_UP && listener != null) {
                    listener.onBackPressed();
                }
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.listener = listener;
    }
}
