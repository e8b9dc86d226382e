/*
 * Supplies the text for a screen of offers. The get methods return ready strings, and the format
 * methods combine caller-given parts into CharSequence values that can carry styling. Only
 * getLocalizedText may yield null.
 */
package premium

interface PremiumTexts {

    fun getDefaultText(): String

    /**
     * Nullable, so callers must handle a key that maps to no text.
     */
    fun getLocalizedText(key: String): String?

    fun getTitle(): String

    fun getSubtitle(): String

    fun getPriceLabel(offer: Int): String

    fun formatPrice(label: String, value: String): CharSequence

    fun getCurrency(): String

    fun formatLabel(label: String): CharSequence

    fun getPeriod(): String

    fun formatOffer(name: String, offer: String, trialDuration: String): CharSequence

    fun getDescription(): String

    fun getFootnote(): String

    fun formatDiscount(label: String, trialPeriod: String): CharSequence

    fun refresh()

    fun getButtonText(): String

    fun formatName(label: String): CharSequence

    fun getErrorMessage(): String

    fun getLegalText(): String

    fun formatFeature(feature: String): CharSequence

    fun getHeader(): String

    fun getSummary(): String

    fun getBadge(): String

    fun getLink(): String
}
