/*
 * Carries a non-zero font result code to a callback when run. TypefaceResultHandler posts it to a
 * Handler, so the callback gets the code on that handler's thread.
 */
package n0;

public final class ErrorRunnable implements Runnable {
    public final b8.b_2 holder;
    public final int code;

    public ErrorRunnable(b8.b_2 callbackWrapper, int code) {
        this.holder = callbackWrapper;
        this.code = code;
    }

    @Override
    public final void run() {
        b8.b_2 holder = this.holder;
        int code = this.code;
        h0.f_2.e_2 callback = ((i0.e_2.a_2) holder).d;
        // Nothing happens when the holder has no callback set.
        if (callback != null) {
            callback.d(code);
        }
    }
}
