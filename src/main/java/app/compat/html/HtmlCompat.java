/*
 * Parses HTML into Spanned text on any Android level. From Android N (API 24) onward, fromHtml
 * passes the flags to the flag-taking platform call. Below that it drops them, because only the
 * one-argument form exists there. The nested class holds the API 24 calls, so callers must check
 * the platform level before using it directly.
 */
package app.compat.html;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

@SuppressWarnings("deprecation")
@SuppressLint("InlinedApi")
public final class HtmlCompat {

    public static Spanned fromHtml(String source, int flags) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? HtmlCompatApi24.fromHtml(source, flags)
                : Html.fromHtml(source);
    }

    public static final class HtmlCompatApi24 {

        public static String toHtml(Spanned text, int option) {
            return Html.toHtml(text, option);
        }

        public static Spanned fromHtml(String source, int flags) {
            return Html.fromHtml(source, flags);
        }

        public static Spanned fromHtmlWithHandler(String source, int flags,
                                                  Html.ImageGetter getter, Html.TagHandler handler) {
            return Html.fromHtml(source, flags, getter, handler);
        }
    }
}
