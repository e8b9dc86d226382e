/*
 * Holds a special feature's id, texts and consent flag.
 */
package app.consent5

data class SpecialFeature(
    val id: Int,
    val name: String,
    val description: String,
    val descriptionLegal: String,
    val hasConsent: Boolean
)
