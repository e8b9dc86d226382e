/*
 * Success counterpart of ErrorRunnable: when run, it hands the typeface to method e of the
 * callback in the holder's d field and does nothing when d is null.
 */
package n0;

import android.graphics.Typeface;

public final class TypefaceRunnable implements Runnable {
    public final b8.b_2 holder;
    public final Typeface typeface;

    public TypefaceRunnable(b8.b_2 callbackWrapper, Typeface typeface) {
        this.holder = callbackWrapper;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        b8.b_2 holder = this.holder;
        Typeface typeface = this.typeface;
        // The holder must be an i0.e_2.a_2, or this cast throws ClassCastException.
        h0.f_2.e_2 callback = ((i0.e_2.a_2) holder).d;
        if (callback != null) {
            callback.e(typeface);
        }
    }
}
