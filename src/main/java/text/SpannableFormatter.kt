package text

import android.content.res.Resources
import android.text.SpannableStringBuilder
import androidx.annotation.StringRes
import fr.evradex.app.R

/**
 * Formats string resources without losing their styling: the resource is read as styled text and
 * its %s / %1$s / %d placeholders are replaced in place, so spans of the template and of
 * CharSequence arguments are kept.
 */
object SpannableFormatter {

    private val placeholder = Regex("%(?:(\\d+)\\$)?([sd%])")

    @JvmStatic
    fun format(resources: Resources, @StringRes resId: Int, vararg args: Any?): CharSequence {
        val builder = SpannableStringBuilder(resources.getText(resId))
        var nextIndex = 0
        // Indexes are resolved in reading order, then the replacements run from the end so the
        // earlier match offsets stay valid.
        val replacements = placeholder.findAll(builder).map { match ->
            val replacement: CharSequence = if (match.groupValues[2] == "%") {
                "%"
            } else {
                val index = match.groupValues[1].toIntOrNull()?.minus(1) ?: nextIndex++
                when (val arg = args.getOrNull(index)) {
                    is CharSequence -> arg
                    null -> ""
                    else -> arg.toString()
                }
            }
            match.range to replacement
        }.toList()
        for ((range, replacement) in replacements.asReversed()) {
            builder.replace(range.first, range.last + 1, replacement)
        }
        return builder
    }

    @JvmStatic
    fun isTablet(resources: Resources): Boolean = resources.getBoolean(R.bool.is_tablet)
}
