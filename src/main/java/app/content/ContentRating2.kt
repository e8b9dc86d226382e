/*
 * Sealed lock type, so exhaustive when expressions must cover every subtype.
 */
package app.content

sealed class ContentRating2 {
    data class ContentRatingAdvisory(val icon: Icon) : ContentRating2()
}
