/*
 * Holds a customizer's string key-value response together with its set of variants.
 */
package customizer

data class CustomizerResponse(
    @JvmField val response: MutableMap<String, String>,
    @JvmField val variants: Set<String>
)
