package premium

import android.text.TextUtils
import androidx.core.text.HtmlCompat
import fr.m6.m6replay.feature.premium.domain.offer.model.Feature

object FeatureFormatter : (Feature) -> CharSequence {

    /**
     * Concatenating with TextUtils keeps the spans parsed from the HTML title.
     */
    override operator fun invoke(feature: Feature): CharSequence = TextUtils.concat("- ", HtmlCompat.fromHtml(feature.title, HtmlCompat.FROM_HTML_MODE_LEGACY))

}
