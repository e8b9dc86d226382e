/*
 * Pairs an extension's type string with an optional verification payload.
 */
package ads.vast.model

data class Extension(
    var type: String = "",
    var extensionType: VerificationBase? = null
)
