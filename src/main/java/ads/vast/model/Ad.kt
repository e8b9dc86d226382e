/*
 * Carries an ad's id and sequence, with an optional inline or wrapper body.
 */
package ads.vast.model

data class Ad(
    var id: String = "",
    var sequence: String? = null,
    var inLine: InLine? = null,
    var wrapper: Wrapper? = null
)
