/*
 * Binds one offer content item to a PremiumPackInformationView through an observable property.
 * Each assignment of a non-null item runs afterChange, which fills every text, rebuilds the
 * guarantee and availability logo lists, and sets up the subscribe buttons. Assigning null changes
 * nothing, so the view keeps what it showed before. Only the first subscription method of an item
 * is shown, and its click listeners receive the view, the offer code and that method.
 */
package app.premium.offers

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.atoms.TwoTextsButton
import fr.evradex.app.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * The property starts at null, so nothing is bound until the first item is assigned.
 */
internal class OffersViewBinder(private val view: PremiumPackInformationView) :
    ObservableProperty<LegacyPremiumOffersModel.ContentItem?>(null) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: LegacyPremiumOffersModel.ContentItem?,
        newValue: LegacyPremiumOffersModel.ContentItem?
    ) {
        if (newValue != null) {
            // Just set up all view elements from data here.
            view.hint.setTextOrHideIfEmpty(newValue.hint)
            view.title.setTextOrHideIfEmpty(newValue.title)

            val guarantees: List<String> = newValue.items
            val inflater: LayoutInflater = LayoutInflater.from(view.context)
            // Old guarantee rows are removed first so that assigning a new item does not stack
            // rows from earlier items.
            view.warranties.removeAllViews()
            for (guarantee: String in guarantees) {
                val warrantyView: TextView = inflater.inflate(
                    R.layout.premium_unlocked_item_view, view.warranties, false
                ) as TextView
                // Each guarantee string is parsed as HTML in legacy mode, so tags in it become
                // styled text.
                warrantyView.text = HtmlCompat.fromHtml(guarantee, HtmlCompat.FROM_HTML_MODE_LEGACY)
                view.warranties.addView(warrantyView)
            }

            view.engagement.setTextOrHideIfEmpty(newValue.longEngagement)
            view.notPurchasableReason.setTextOrHideIfEmpty(newValue.notPurchasableReason)

            // the logo is a bundle drawable
            val premiumLogoPath: String? = newValue.premiumLogoPath
            // A null path and an empty path both hide the logo instead of building a drawable.
            if (!premiumLogoPath.isNullOrEmpty()) {
                view.premiumLogo.visibility = View.VISIBLE
                val bundleDrawableBuilder: BundleDrawable.Builder = BundleDrawable.Builder(view.context)
                bundleDrawableBuilder.path = premiumLogoPath
                view.premiumLogo.setImageDrawable(bundleDrawableBuilder.build())
            } else {
                view.premiumLogo.visibility = View.GONE
            }

            // The availability logo row is cleared and rebuilt on every bind. Its title and the
            // row itself are shown only when at least one logo path exists.
            val weblettes: List<String> = newValue.availabilitiesLogoPath

            // clean up the previous availability logos
            view.availabilities.removeAllViews()

            // each logo is a bundle drawable
            if (weblettes.isNotEmpty()) {
                for (weblette: String in weblettes) {
                    val bundleDrawableBuilder: BundleDrawable.Builder = BundleDrawable.Builder(view.context)
                    bundleDrawableBuilder.path = weblette
                    val drawable: Drawable? = bundleDrawableBuilder.build()

                    val image: ImageView = ImageView(view.context)
                    image.setImageDrawable(drawable)

                    // Each logo keeps its drawable's own size inside the availability row.
                    val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )

                    // add a view with the drawable
                    view.availabilities.addView(image, params)
                }
                view.availabilitiesTitle.visibility = View.VISIBLE
                view.availabilities.visibility = View.VISIBLE
            } else {
                // or none hide the related views
                view.availabilitiesTitle.visibility = View.GONE
                view.availabilities.visibility = View.GONE
            }

            if (newValue.subscriptionMethods.isNotEmpty()) {
                val subscriptionMethod: LegacyPremiumOffersModel.ContentItem.SubscriptionMethod =
                    newValue.subscriptionMethods.first()

                // buttons
                val offerCode: String? = newValue.offerCode

                val subscribePrice: String? = subscriptionMethod.subscribePrice
                // A non-null price selects the two-text button, with subscribeText as the title
                // and the price as the subtitle (hidden when empty). A null price selects the
                // plain button. The other button is hidden, and whichever one is shown is disabled
                // when the method is not enabled.
                if (subscribePrice != null) {
                    view.subscribeButton.visibility = View.GONE
                    val twoTextsButton: TwoTextsButton = view.subscribeTwoTextsButton
                    twoTextsButton.findViewById<TextView>(R.id.textview_twotextsbutton_title).text = subscriptionMethod.subscribeText
                    twoTextsButton.findViewById<TextView>(R.id.textview_twotextsbutton_subtitle).setTextOrHideIfEmpty(subscribePrice)
                    twoTextsButton.isEnabled = subscriptionMethod.enabled
                    twoTextsButton.visibility = View.VISIBLE
                } else {
                    view.subscribeTwoTextsButton.visibility = View.GONE
                    val button: Button = view.subscribeButton
                    button.text = subscriptionMethod.subscribeText
                    button.isEnabled = subscriptionMethod.enabled
                    button.visibility = View.VISIBLE
                }

                view.smallEngagement.setTextOrHideIfEmpty(subscriptionMethod.smallEngagement)

                // The account button text is parsed as HTML when present; when it is null, null is
                // passed on to setTextOrHideIfEmpty.
                view.login.setTextOrHideIfEmpty(
                    subscriptionMethod.accountButtonText?.let {
                        HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                )

                // Listeners are set on both buttons regardless of which one is visible, each with
                // the offer code and the first subscription method; only the visible button can be
                // clicked.
                view.subscribeTwoTextsButton.setOnClickListener(
                    OfferSelectClickListener(view, offerCode, subscriptionMethod)
                )
                view.subscribeButton.setOnClickListener(
                    OfferConfirmClickListener(view, offerCode, subscriptionMethod)
                )
                view.login.setOnClickListener(
                    OfferAltClickListener(view, offerCode, subscriptionMethod)
                )
            } else {
                // An item with no subscription methods hides both subscribe buttons, the login
                // link and the small engagement text.
                view.subscribeButton.visibility = View.GONE
                view.subscribeTwoTextsButton.visibility = View.GONE
                view.login.visibility = View.GONE
                view.smallEngagement.visibility = View.GONE
            }
        }
    }
}
