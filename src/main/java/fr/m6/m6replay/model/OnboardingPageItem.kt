/*
 * Mutable holder for one onboarding page: optional text, optional image and video URLs, and a
 * duration that defaults to 0. Equality and hashing use all four fields, so changing a field
 * changes the hash of an item already stored in a hash-based set or map.
 */
package fr.m6.m6replay.model

class OnboardingPageItem(
    var text: CharSequence? = null,
    var imageUrl: String? = null,
    var videoUrl: String? = null,
    var duration: Long = 0L
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingPageItem) return false

        // text is a CharSequence, so equality relies on its own equals; a String and a
        // StringBuilder with the same characters compare unequal.
        if (text != other.text) return false
        if (imageUrl != other.imageUrl) return false
        if (videoUrl != other.videoUrl) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "OnboardingPageItem(text=$text, imageUrl=$imageUrl, videoUrl=$videoUrl, duration=$duration)"
    }


}
