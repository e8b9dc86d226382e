/*
 * Tests whether a trimmed string matches a pattern that is compiled lazily on first use.
 */
package regex

import androidx.arch.core.util.Function
import java.util.regex.PatternSyntaxException

class RegexMatcher(regex: String) : Function<String, Boolean> {
    private val pattern = lazy {
        Regex(regex)
    }

    override fun apply(value: String): Boolean {
        return try {
            // matches requires the whole trimmed value to match. An invalid pattern makes every
            // call return false.
            pattern.value.matches(value.trim())
        } catch (ignored: PatternSyntaxException) {
            false
        }
    }
}
