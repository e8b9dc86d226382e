/*
 * A card that shows one premium offer and fills its child views from a content model. The init
 * block inflates the layout and looks up every child view once. Assigning model rebuilds the
 * warranty rows and availability logos and chooses which subscribe button to show. Assigning theme
 * tints the buttons and recolours the static texts, while warranty rows take their colour only
 * when the model is bound. Clicks are passed on through callbacks, which is read at click time.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.parseAsHtml
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.drawable.ColorStateListHelper
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.m6replay.model.Theme
import fr.m6.tornado.atoms.FormCardView
import fr.m6.tornado.atoms.TwoTextsButton
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import fr.evradex.app.R
import kotlin.properties.Delegates

class LegacyPremiumOfferView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FormCardView(ctx, attrs, defStyleAttr) {
    /**
     * Read only when a click happens, so it may be set before or after model; while it is null,
     * clicks do nothing.
     */
    var callbacks: Callbacks? = null

    val hintTextView: TextView
    val titleTextView: TextView
    val warrantiesContainer: LinearLayout
    val engagementTextView: TextView
    val availabilitiesTitleTextView: TextView
    val availabilitiesContainer: LinearLayout
    val premiumLogoImageView: ImageView
    val twoTextsSubscribeButton: TwoTextsButton
    val subscribeButton: Button
    val smallEngagementTextView: TextView
    val loginTextView: TextView
    val notPurchasableReasonTextView: TextView

    /**
     * Runs on every assignment; assigning null skips the block entirely, so the views keep showing
     * the previous offer.
     */
    var model: LegacyPremiumOffersModel.ContentItem? by Delegates.observable(null) { _, _, newModel ->
        newModel?.apply {
            val scaleMode = BundleDrawable.ScaleMode.CENTER
            hintTextView.setTextOrHideIfEmpty(hint)
            titleTextView.setTextOrHideIfEmpty(title)

            val warranties = items
            val layoutInflater = LayoutInflater.from(context)
            // Cleared first so that binding a new model replaces the rows instead of appending to
            // them.
            warrantiesContainer.removeAllViews()
            for (warranty in warranties) {
                val warrantyView =
                    layoutInflater.inflate(R.layout.premium_unlocked_item_view, warrantiesContainer, false) as TextView
                // Each warranty string is parsed as HTML, so markup inside it is rendered rather
                // than shown as text.
                warrantyView.text = warranty.parseAsHtml()

                // Tints the row text and its start compound drawable; mutate() keeps the colour
                // filter from spreading to other views that share the same drawable state.
                theme?.also { theme ->
                    warrantyView.setTextColor(theme.mC2Color)
                    warrantyView.compoundDrawablesRelative[0]?.mutate()
                        ?.setColorFilter(theme.mC2Color, PorterDuff.Mode.MULTIPLY)
                }
                warrantiesContainer.addView(warrantyView)
            }

            engagementTextView.setTextOrHideIfEmpty(longEngagement)
            notPurchasableReasonTextView.setTextOrHideIfEmpty(notPurchasableReason)
            // A null or empty path hides the logo; if loading the bitmap returns null, the view
            // stays visible but shows no image.
            if (premiumLogoPath.isNullOrEmpty()) {
                premiumLogoImageView.visibility = GONE
            } else {
                premiumLogoImageView.visibility = VISIBLE
                val bitmap = BundleDrawable.loadBitmap(context, premiumLogoPath, null)
                premiumLogoImageView.setImageDrawable(
                    bitmap?.let { BundleDrawable(BitmapDrawable(context.resources, it), 0, scaleMode) }
                )
            }

            val availabilitiesLogoPath = availabilitiesLogoPath
            availabilitiesContainer.removeAllViews()
            // An empty list hides both the availability title and its container; the container has
            // already been emptied above.
            if (availabilitiesLogoPath.isEmpty()) {
                availabilitiesTitleTextView.visibility = GONE
                availabilitiesContainer.visibility = GONE
            } else {
                // Converts 10dp to pixels and truncates, so a display density of 2.0 gives a 20px
                // margin.
                val imageMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics
                ).toInt()
                availabilitiesLogoPath.forEach { route ->
                    val bitmap = BundleDrawable.loadBitmap(context, route, null)
                    val drawable =
                        bitmap?.let { BundleDrawable(BitmapDrawable(context.resources, it), 0, scaleMode) }
                    val image = ImageView(context).also {
                        it.setImageDrawable(drawable)
                    }
                    availabilitiesContainer.addView(
                        image,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Every logo gets the end margin, including the last one.
                            marginEnd = imageMargin
                        },
                    )
                }
                availabilitiesTitleTextView.visibility = VISIBLE
                availabilitiesContainer.visibility = VISIBLE
            }

            // With no subscription methods all action views are hidden, but click listeners from
            // an earlier model stay attached to the hidden views.
            if (subscriptionMethods.isEmpty()) {
                subscribeButton.visibility = GONE
                twoTextsSubscribeButton.visibility = GONE
                loginTextView.visibility = GONE
                smallEngagementTextView.visibility = GONE
            } else {
                // Only the first subscription method is shown; any later ones are ignored.
                val method = subscriptionMethods.first()
                val offerCode = offerCode
                // Without a price the plain button is used; with a price the two-text button shows
                // the price as its subtitle.
                if (method.subscribePrice == null) {
                    twoTextsSubscribeButton.visibility = GONE

                    subscribeButton.apply {
                        text = method.subscribeText
                        isEnabled = method.enabled
                        visibility = VISIBLE
                    }
                } else {
                    subscribeButton.visibility = GONE

                    twoTextsSubscribeButton.apply {
                        titleTextView.text = method.subscribeText
                        subtitleTextView.setTextAndGoneIfNullOrEmpty(method.subscribePrice)
                        isEnabled = method.enabled
                        visibility = VISIBLE
                    }
                }
                smallEngagementTextView.setTextOrHideIfEmpty(method.smallEngagement)
                // Account text is parsed as HTML; if it is empty, the login view is hidden.
                loginTextView.setTextOrHideIfEmpty(method.accountButtonText?.parseAsHtml())

                // The listeners capture offerCode and method at bind time, so a click reports the
                // offer that was bound, even if callbacks is swapped in later.
                twoTextsSubscribeButton.setOnClickListener {
                    callbacks?.onSubscribeClicked(offerCode, method.subscribeText, method.subscribePrice)
                }
                subscribeButton.setOnClickListener {
                    callbacks?.onSubscribeClicked(offerCode, method.subscribeText, method.subscribePrice)
                }
                loginTextView.setOnClickListener {
                    callbacks?.onLoginClicked(offerCode, method.subscribeText, method.subscribePrice)
                }
            }
        }
    }

    /**
     * The model binding also shows or hides loginTextView, so whichever of the two is assigned
     * last decides its visibility.
     */
    var loginVisible: Boolean = false
        set(value) {
            field = value
            loginTextView.isVisible = value
        }

    /**
     * Assigning null changes nothing, and warranty rows that already exist keep the colours they
     * were given when the model was bound.
     */
    var theme: Theme? by Delegates.observable(null) { _, _, newTheme ->
        newTheme?.apply {
            ViewCompat.setBackgroundTintList(hintTextView, ColorStateList.valueOf(mH1Color))

            ViewCompat.setBackgroundTintList(
                twoTextsSubscribeButton,
                ColorStateListHelper.createColorStateList(mH1Color)
            )
            // SRC_IN replaces the button background colour with the tint while keeping the
            // background shape.
            ViewCompat.setBackgroundTintMode(twoTextsSubscribeButton, PorterDuff.Mode.SRC_IN)
            ViewCompat.setBackgroundTintList(subscribeButton, ColorStateListHelper.createColorStateList(mH1Color))
            ViewCompat.setBackgroundTintMode(subscribeButton, PorterDuff.Mode.SRC_IN)

            titleTextView.setTextColor(mC2Color)
            engagementTextView.setTextColor(mC2Color)
            availabilitiesTitleTextView.setTextColor(mC2Color)
        }
    }

    init {
        // Attaches the inflated layout directly to this card, so the findViewById lookups below
        // search inside it.
        LayoutInflater.from(context).inflate(R.layout.premium_subscription_pack_information_item, this, true)

        hintTextView = findViewById(R.id.hint)
        titleTextView = findViewById(R.id.title)
        warrantiesContainer = findViewById(R.id.warranties)
        engagementTextView = findViewById(R.id.engagement)
        availabilitiesTitleTextView = findViewById(R.id.availabilities_title)
        availabilitiesContainer = findViewById(R.id.availabilities)
        premiumLogoImageView = findViewById(R.id.premium_logo)
        twoTextsSubscribeButton = findViewById(R.id.twoTextsButton_premiumPackInformation_subscribe)
        subscribeButton = findViewById(R.id.button_premiumPackInformation_subscribe)
        smallEngagementTextView = findViewById(R.id.small_engagement)
        loginTextView = findViewById(R.id.login)
        notPurchasableReasonTextView = findViewById(R.id.not_purchasable_reason)

        // 25dp is converted to pixels for the hint's horizontal padding; its vertical padding is
        // set to zero.
        val textMarginHorizontal = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            25f,
            context.resources.displayMetrics
        ).toInt()
        hintTextView.setPadding(
            textMarginHorizontal,
            0,
            textMarginHorizontal,
            0
        )
    }

    /**
     * Both methods receive the offer code, the subscribe text as title and the price as subtitle,
     * which is null when the plain button was shown.
     */
    interface Callbacks {
        fun onSubscribeClicked(offerCode: String, title: String, subtitle: String?)
        fun onLoginClicked(offerCode: String, title: String, subtitle: String?)
    }
}
