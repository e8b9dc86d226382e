/*
 * Builds the ad request URL from the host followed by key=value targeting pairs.
 */
package ads.vast.loader

import fr.m6.m6replay.media.parser.common.model.VastAdRequestUrlData

class VastUrlBuilder(private val requestData: VastAdRequestUrlData) : UrlProvider {

    override fun getUrl(): String {
        return with(requestData) {
            with(StringBuilder(host)) {
                val targetingMap = targeting
                when {
                    // With null or empty targeting, the URL is the host alone, with no separator.
                    targetingMap.isNullOrEmpty() -> Unit
                    else -> {
                        append(hostTargetingSeparator)
                        // For example, host h, separators ? and &, and targeting a=1, b=2 give
                        // h?a=1&b=2, in map iteration order, with keys and values appended as they
                        // are.
                        targetingMap.entries.forEachIndexed { index, entry ->
                            if (index > 0) append(targetingKeysSeparator)
                            append("${entry.key}=${entry.value}")
                        }
                    }
                }
                toString()
            }
        }
    }
}
