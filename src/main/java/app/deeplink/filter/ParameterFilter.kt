package app.deeplink.filter

import android.net.Uri
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher

/**
 * Accepts a deep link only when its id parameters are numbers: the named ones, or every parameter
 * of the link when none is named. A link whose id is not a number is left to the rules after it
 * (for instance a rule that passes the id on as it is).
 */
class ParameterFilter(private vararg val keys: String) : DeepLinkMatcher.UriFilter {

    override fun accept(uri: Uri, params: Map<String, String>): Boolean =
        params.filterKeys { keys.isEmpty() || it in keys }.values.all { value ->
            value.isNotEmpty() && value.all(Char::isDigit)
        }
}
