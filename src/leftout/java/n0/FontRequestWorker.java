/*
 * Turns a font request into a FontResult that holds either a Typeface or a non-zero status code,
 * and keeps successful typefaces in CACHE under the string from cacheKey. fetchTypeface checks
 * CACHE first, then calls e_2.a with the context and request. It folds that result's status and
 * per-font codes into one status and builds the typeface only when that status is 0.
 * PENDING_REQUESTS maps a cache key to its waiting callbacks, and PendingRequestConsumer reads and
 * clears it under LOCK.
 */
package n0;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FontRequestWorker {
    public static final r.e_2<String, Typeface> CACHE = new r.e_2<>(16);
    public static final ThreadPoolExecutor EXECUTOR;
    public static final Object LOCK;
    public static final r.g_2<String, ArrayList<p0.a_2<FontResult>>> PENDING_REQUESTS;

    static {
        n_2 threadFactory = new n_2();
        // At most one thread runs tasks, so queued requests wait in an unbounded deque and run one
        // after another, and the thread ends after 10 seconds without work.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        EXECUTOR = threadPoolExecutor;
        LOCK = new Object();
        PENDING_REQUESTS = new r.g_2<>();
    }

    /**
     * Joins the request's e field and the style with a dash, so e "x" with style 1 gives "x-1" and
     * the same request in another style gets its own cache entry.
     */
    public static String cacheKey(f_2 fontRequest, int i) {
        return fontRequest.e + "-" + i;
    }

    public static FontResult fetchTypeface(String str, Context context, f_2 fontRequest, int i) {
        Typeface cachedTypeface = CACHE.b(str);
        if (cachedTypeface != null) {
            return new FontResult(cachedTypeface);
        }
        l_2 fontFamilyResult;
        try {
            // A missing package gives code -1 before any font is examined.
            fontFamilyResult = e_2.a(context, fontRequest);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1);
        }
        // 1 when no fonts came back, -2/-3 for a failed lookup, otherwise the first non-zero font result
        int status = 1;
        if (fontFamilyResult.a == 0) {
            m_2[] fonts = fontFamilyResult.b;
            if (fonts != null && fonts.length != 0) {
                int length = fonts.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        status = 0;
                        break;
                    }
                    // For example, per-font codes {0, 5} give status 5, {0, -4} give -3 and {0, 0}
                    // give 0.
                    int code = fonts[index].e;
                    if (code != 0) {
                        status = code < 0 ? -3 : code;
                        break;
                    }
                    index++;
                }
            }
        } else {
            // An a of 1 maps to -2, and any other non-zero a maps to -3.
            status = fontFamilyResult.a != 1 ? -3 : -2;
        }
        if (status != 0) {
            return new FontResult(status);
        }
        Typeface typeface = i0.e_2.a.b(context, fontFamilyResult.b, i);
        if (typeface != null) {
            // Only a non-null typeface is cached, so a failing code is returned without caching
            // and a later call for the same key queries again.
            CACHE.c(str, typeface);
            return new FontResult(typeface);
        }
        return new FontResult(-3);
    }

    /**
     * fetchTypeface uses the Typeface constructor only with non-null typefaces and the int
     * constructor only with non-zero codes, so a resultCode of 0 means a typeface is present,
     * which TypefaceResultHandler relies on.
     */
    public static final class FontResult {
        public final Typeface typeface;
        public final int resultCode;

        public FontResult(int i) {
            this.typeface = null;
            this.resultCode = i;
        }

        @SuppressLint("WrongConstant")
        public FontResult(Typeface typeface) {
            this.typeface = typeface;
            this.resultCode = 0;
        }
    }
}
