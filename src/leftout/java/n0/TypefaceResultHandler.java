/*
 * Turns a FontResult into a Runnable posted to handler, so the callback in holder runs on the
 * handler's thread rather than the thread that produced the result.
 */
package n0;

import android.graphics.Typeface;
import android.os.Handler;

public final class TypefaceResultHandler {
    public final b8.b_2 holder;
    public final Handler handler;

    public TypefaceResultHandler(b8.b_2 callbackWrapper, Handler handler) {
        this.holder = callbackWrapper;
        this.handler = handler;
    }

    public final void dispatch(FontRequestWorker.FontResult result) {
        // Code 0 posts a TypefaceRunnable with the typeface, and every other code posts an
        // ErrorRunnable that carries the code.
        if (result.resultCode == 0) {
            Typeface typeface = result.typeface;
            this.handler.post(new TypefaceRunnable(this.holder, typeface));
            return;
        }
        this.handler.post(new ErrorRunnable(this.holder, result.resultCode));
    }
}
