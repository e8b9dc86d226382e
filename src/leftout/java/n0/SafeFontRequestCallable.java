/*
 * Makes the same call as FontRequestCallable, but any Throwable thrown by fetchTypeface, Errors
 * included, becomes a FontResult with code -3, so callers get a result object instead of an
 * exception.
 */
package n0;

import android.content.Context;

import java.util.concurrent.Callable;

public final class SafeFontRequestCallable implements Callable {
    public final String cacheKey;
    public final Context context;
    public final f_2 request;
    public final int style;

    public SafeFontRequestCallable(String str, Context context, f_2 fontRequest, int i) {
        this.cacheKey = str;
        this.context = context;
        this.request = fontRequest;
        this.style = i;
    }

    @Override
    public final Object call() {
        FontRequestWorker.FontResult fontResult;
        try {
            fontResult = FontRequestWorker.fetchTypeface(this.cacheKey, this.context, this.request, this.style);
        } catch (Throwable th) {
            // -3 is the same status fetchTypeface returns when a font reports a negative code or
            // no typeface can be built.
            fontResult = new FontRequestWorker.FontResult(-3);
        }
        return fontResult;
    }
}
