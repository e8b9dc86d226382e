package premium

import androidx.core.text.HtmlCompat
import fr.m6.m6replay.feature.premium.domain.offer.model.Feature

object FeatureFormatter : (Feature) -> CharSequence {

    /**
     * Adding onto a String gives a plain String, so spans parsed from the HTML title are lost.
     */
    override operator fun invoke(feature: Feature): CharSequence = "- " + HtmlCompat.fromHtml(feature.title, HtmlCompat.FROM_HTML_MODE_LEGACY)

}
