/*
 * Builds one offer card view. The constructor wraps the caller's context in the theme named by the
 * lightTheme attribute, inflates the pack information layout into this view, applies background
 * and padding, and caches the child views in public properties. Reads and writes of model go
 * through an OffersViewBinder created with this view. callbacks holds the click listener and stays
 * null until it is set.
 */
package app.premium.offers

import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.premium.offers.LegacyPremiumOffersModel.ContentItem
import app.util4.tertiaryColor
import app.util4.resolveAttributeValue
import fr.m6.tornado.atoms.TwoTextsButton
import fr.evradex.app.R

/**
 * The resolved attribute is forced with !!, so a host theme without lightTheme makes construction
 * throw. All inflated children inherit the wrapped theme.
 */
class PremiumPackInformationView(
        context: Context
) : LinearLayout(
        ContextThemeWrapper(context, context.theme.resolveAttributeValue(R.attr.lightTheme)!!.resourceId),
        null,
        0) {

    interface Callbacks {
        fun onSubscribeClick(offerCode: String?, variantId: String, pspCode: String)
        fun onAlreadyPurchasedClick(offerCode: String?, variantId: String, pspCode: String)
    }

    /**
     * Created before the child views are looked up, so the binder must not touch them during its
     * own construction.
     */
    private val modelDelegate = OffersViewBinder(this)
    var model: ContentItem? by modelDelegate
    var callbacks: Callbacks? = null

    val hint: TextView
    val title: TextView
    val warranties: LinearLayout
    val engagement: TextView
    val availabilitiesTitle: TextView
    val availabilities: LinearLayout
    val premiumLogo: ImageView
    val subscribeTwoTextsButton: TwoTextsButton
    val subscribeButton: Button
    val smallEngagement: TextView
    val login: TextView
    val notPurchasableReason: TextView

    init {
        // attachToRoot is true, so the inflated content becomes part of this view rather than
        // being returned separately.
        LayoutInflater.from(this.context).inflate(R.layout.premium_subscription_pack_information_item, this, true)

        setBackgroundColor(this.context.theme.tertiaryColor)
        // The 12dp bottom padding is converted to pixels and truncated by toInt, for example 24 px
        // at density 2.0 or 18 px at 1.5.
        setPadding(0, 0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, this.context.resources.displayMetrics).toInt())
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        // These lookups must follow the inflate call, because the ids exist in this view only
        // after inflation.
        hint = findViewById<TextView>(R.id.hint)
        title = findViewById<TextView>(R.id.title)
        warranties = findViewById<LinearLayout>(R.id.warranties)
        engagement = findViewById<TextView>(R.id.engagement)
        availabilitiesTitle = findViewById<TextView>(R.id.availabilities_title)
        availabilities = findViewById<LinearLayout>(R.id.availabilities)
        premiumLogo = findViewById<ImageView>(R.id.premium_logo)
        subscribeTwoTextsButton = findViewById<TwoTextsButton>(R.id.twoTextsButton_premiumPackInformation_subscribe)
        subscribeButton = findViewById<Button>(R.id.button_premiumPackInformation_subscribe)
        smallEngagement = findViewById<TextView>(R.id.small_engagement)
        login = findViewById<TextView>(R.id.login)
        notPurchasableReason = findViewById<TextView>(R.id.not_purchasable_reason)

        // The 25dp horizontal padding applies to hint only. At density 3.0 it is 75 px.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, this.context.resources.displayMetrics).toInt()
        hint.setPadding(padding, 0, padding, 0)
    }
}
