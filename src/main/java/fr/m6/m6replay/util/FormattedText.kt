package fr.m6.m6replay.util

import android.content.res.Resources
import android.text.Spanned
import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

/**
 * The string resource [id] formatted with [formatArgs], like getString(id, args), but keeping the
 * styling (bold, italic...) that the resource may carry. The text arguments are escaped, so they
 * are shown as they are.
 */
fun Resources.getFormattedText(@StringRes id: Int, vararg formatArgs: Any?): CharSequence {
    val text = getText(id)
    if (text !is Spanned) {
        return String.format(text.toString(), *formatArgs)
    }
    val html = HtmlCompat.toHtml(text, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
    val escapedArgs = formatArgs.map { if (it is CharSequence) TextUtils.htmlEncode(it.toString()) else it }.toTypedArray()
    return HtmlCompat.fromHtml(String.format(html, *escapedArgs), HtmlCompat.FROM_HTML_MODE_LEGACY).trimEnd()
}
