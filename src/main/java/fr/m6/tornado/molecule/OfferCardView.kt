/*
 * A card widget that presents one offer. Its constructor inflates the layout named by the style
 * attributes, looks up its child views and wires its two clicks to the Callbacks interface. Text
 * setters fill single fields. The free trial, price and periodicity setters all recompute the
 * price colours, which are highlighted while a free trial is shown. setFeatures builds one
 * icon-prefixed text view per entry and places it through a ConstraintLayout Flow.
 */
package fr.m6.tornado.molecule

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import app.utils.AppUtils
import com.google.android.material.card.MaterialCardView
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.atoms.PillText
import fr.evradex.app.R
import app.util4.primaryColor

class OfferCardView(ctx: Context, attrs: AttributeSet?) : MaterialCardView(
    ctx,
    attrs,
    R.attr.offerCardViewStyle
) {
    /**
     * Read once at construction, so a later theme change does not update the highlight colour.
     */
    private val highlightTextColor: Int = context.theme.primaryColor
    /**
     * Read from style index 3 in init and used by setFeatures as the layout to inflate for each
     * feature.
     */
    private var featureLayoutId: Int = DEFAULT
    @ColorInt
    private var defaultTextColor: Int = DEFAULT
    /**
     * Tinted and given bounds in init and then shared by every feature text view that setFeatures
     * creates.
     */
    private var featureIcon: Drawable? = null
    val image: ImageView?
    private val pill: PillText?
    private val promoEndDateView: TextView?
    private val titleView: TextView?
    private val freeTrialView: TextView?
    private val priceView: TextView
    private val periodicityView: TextView
    private val promotionalPricePeriodicityView: TextView?
    private val featuresFlow: Flow
    private val durationView: TextView?
    val button: Button
    private val moreInfoLinkView: TextView?
    private val layout: ConstraintLayout

    /**
     * Both methods are invoked only from click listeners set in init.
     */
    interface Callbacks {
        fun onButtonClicked()
        fun onMoreInfoClicked()
    }

    init {
        // All reads from this TypedArray must happen before the recycle call below.
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.OfferCardView,
            R.attr.offerCardViewStyle,
            0
        )
        val layoutId = attributes.getResourceId(
            0,
            0
        )
        // The inflated layout must contain every id looked up below; the non-null fields such as
        // priceView and button need their views to exist.
        LayoutInflater.from(context).inflate(
            layoutId,
            this,
            true
        )
        featureLayoutId =
            attributes.getResourceId(3, DEFAULT)
        defaultTextColor =
            attributes.getInt(4, DEFAULT)
        // getDimension returns a float that is truncated here, so 23.7 becomes 23 pixels for both
        // width and height.
        var featureIconSize =
            attributes.getDimension(2, 0f).toInt()
        featureIcon =
            AppUtils.resolveDrawable(attributes, context, 1)?.apply {
                // setCompoundDrawablesRelative draws a drawable within its own bounds, so these
                // bounds give the feature icon its size.
                setBounds(0, 0, featureIconSize, featureIconSize)
                setTint(context.theme.primaryColor)
            }
        attributes.recycle()
        image = findViewById(R.id.imageView_offerCard)
        pill = findViewById(R.id.pill_offerCard)
        promoEndDateView = findViewById(R.id.textView_offerCard_promoEndDate)
        titleView = findViewById(R.id.textView_offerCard_title)
        freeTrialView = findViewById(R.id.textView_offerCard_freeTrial)
        priceView = findViewById(R.id.textView_offerCard_price)
        promotionalPricePeriodicityView =
            findViewById(R.id.textView_offerCard_promotionalPricePeriodicity)
        periodicityView = findViewById(R.id.textView_offerCard_periodicity)
        featuresFlow = findViewById(R.id.flow_offerCard_offerFeatures)
        durationView = findViewById(R.id.textView_offerCard_duration)
        button = findViewById(R.id.button_offerCard)
        // callbacks is declared after init, but the listener reads it only at click time, when it
        // already holds the caller's value.
        button.setOnClickListener {
            callbacks?.onButtonClicked()
        }
        moreInfoLinkView = findViewById(R.id.textView_offerCard_moreInfoLink)
        moreInfoLinkView?.setOnClickListener {
            callbacks?.onMoreInfoClicked()
        }
        layout = findViewById(R.id.constraintLayout_offerCard)
        // The promotional periodicity is shown struck through
        promotionalPricePeriodicityView?.paintFlags =
            promotionalPricePeriodicityView?.paintFlags?.let {
                // The OR keeps whatever paint flags the view already has.
                it or Paint.STRIKE_THRU_TEXT_FLAG
            } ?: Paint.STRIKE_THRU_TEXT_FLAG
    }

    var callbacks: Callbacks? = null

    fun setPill(text: String?) {
        pill?.setTextOrHideIfEmpty(text)
    }

    fun setPromoEndDate(text: String?) {
        promoEndDateView?.setTextOrHideIfEmpty(text)
    }

    fun setTitle(text: String?) {
        titleView?.setTextOrHideIfEmpty(text)
    }

    // Price and periodicity are highlighted while a free trial is shown
    private fun updateTextColors(isFreeTrial: Boolean) {
        if (isFreeTrial) {
            priceView.setTextColor(highlightTextColor)
            periodicityView.setTextColor(highlightTextColor)
        } else {
            priceView.setTextColor(defaultTextColor)
            periodicityView.setTextColor(defaultTextColor)
        }
    }

    fun setFreeTrial(text: String?) {
        freeTrialView?.setTextOrHideIfEmpty(text)
        // An empty or null text counts as no free trial, so the price returns to the default
        // colour.
        updateTextColors(!text.isNullOrEmpty())
    }

    fun setPrice(text: String?) {
        priceView.setTextOrHideIfEmpty(text)
        // The check reads the free trial view's current text, so the colours match it whichever
        // setter runs last; with no free trial view, the text is null and the default colour
        // applies.
        updateTextColors(!freeTrialView?.text.isNullOrEmpty())
    }

    fun setPromotionalPricePeriodicity(text: String?) {
        promotionalPricePeriodicityView?.setTextOrHideIfEmpty(text)
    }

    fun setPeriodicity(text: String?) {
        periodicityView.setTextOrHideIfEmpty(text)
        updateTextColors(!freeTrialView?.text.isNullOrEmpty())
    }

    /**
     * Each call appends views and leaves any feature views added by earlier calls in place.
     */
    fun setFeatures(features: List<String>) {
        features.forEach { feature ->
            val textView = LayoutInflater.from(featuresFlow.context).inflate(
                featureLayoutId,
                this,
                false
            ) as TextView
            // Flow refers to its views by id, so every inflated view needs a unique one.
            textView.id = View.generateViewId()
            textView.text = feature
            textView.compoundDrawablePadding = featuresFlow.context.resources.getDimensionPixelSize(
                R.dimen.marginStart_offerCard_offerVariableText
            )
            textView.setCompoundDrawablesRelative(featureIcon, null, null, null)
            // The view has to be a child of the same ConstraintLayout as the Flow before the Flow
            // can position it.
            layout.addView(textView)
            featuresFlow.addView(textView)
        }
    }

    fun setDuration(text: String?) {
        durationView?.setTextOrHideIfEmpty(text)
    }

    fun setButtonText(text: String?) {
        button.text = text
    }

    fun setMoreInformationLink(text: String?) {
        moreInfoLinkView?.setTextOrHideIfEmpty(text)
    }

    private companion object {
        const val DEFAULT = 0
    }
}
