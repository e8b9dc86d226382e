/*
 * Runs FontRequestWorker.fetchTypeface as a Callable, with the cache key, context, request and
 * style captured when it is built.
 */
package n0;

import android.content.Context;

import java.util.concurrent.Callable;

public final class FontRequestCallable implements Callable {
    public final String cacheKey;
    public final Context context;
    public final f_2 request;
    public final int style;

    public FontRequestCallable(String str, Context context, f_2 fontRequest, int i) {
        this.cacheKey = str;
        this.context = context;
        this.request = fontRequest;
        this.style = i;
    }

    @Override
    public final Object call() {
        // Unlike SafeFontRequestCallable, this lets any exception out of call except the
        // NameNotFoundException that fetchTypeface handles itself.
        return FontRequestWorker.fetchTypeface(this.cacheKey, this.context, this.request, this.style);
    }
}
