package fr.m6.tornado.molecule

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import fr.m6.tornado.atoms.PaperView
import fr.evradex.app.R

/**
 * A [fr.m6.tornado.atoms.PaperView] used to present an offer. It is made of a logo, title,
 * subtitle and a button.
 */
class HorizontalOfferCardView @JvmOverloads constructor(
	ctx: Context, attrs: AttributeSet?
) : PaperView(ctx, attrs) {

	val logoView: ImageView
	private val titleView: TextView
	private val subtitleView: TextView
	private val priceView: TextView
	private val periodicityView: TextView
	private val buttonView: TextView

	init {
		LayoutInflater.from(context).inflate(R.layout.horizontal_offer_card_view, this, true)
		logoView = findViewById(R.id.imageView_offers_avatar)
		titleView = findViewById(R.id.textView_offers_title)
		subtitleView = findViewById(R.id.textView_offers_subTitle)
		priceView = findViewById(R.id.textView_offers_renewPrice)
		// Price and periodicity both report onRenewClick. Clicks before callbacks are set are
		// dropped.
		priceView.setOnClickListener { callbacks?.onRenewClick() }
		periodicityView = findViewById(R.id.textView_offers_renewPeriod)
		periodicityView.setOnClickListener { callbacks?.onRenewClick() }
		buttonView = findViewById(R.id.button_offers_subscribe)
		buttonView.setOnClickListener { callbacks?.onSubscribeClick() }
	}

	companion object {
		const val DEFAULT_FLAGS = 0
	}

	/**
	 * The callbacks notified of clicks on the offer's views.
	 */
	var callbacks: Callbacks? = null

	/**
	 * The logo of the offer.
	 */
	var logo: Drawable? = null
		set(value) {
			// Reassigning the same drawable does not reset the background.
			if (value == field) {
				return
			}
			field = value
			// The logo goes in as the background, not as the image source.
			logoView.background = value
		}

	/**
	 * Title of the offer.
	 */
	var title: String? = null
		set(value) {
			if (value == field) {
				return
			}
			field = value
			refreshTitle()
		}

	/**
	 * Subtitle of the offer.
	 */
	var subtitle: String? = null
		set(value) {
			if (value == field) {
				return
			}
			field = value
			subtitleView.text = value
		}


	/**
	 * Renew price
	 */
	var price: String? = null
		set(value) {
			if (value == field) {
				return
			}
			field = value
			priceView.text = value
			// The title suffix depends on price, so it is rebuilt here.
			refreshTitle()
		}

	/**
	 * Renew periodicity
	 */
	var periodicity: String? = null
		set(value) {
			if (value == field) {
				return
			}
			field = value
			periodicityView.text = value
			// The title suffix depends on periodicity too.
			refreshTitle()
		}

	/** Button text **/
	var buttonText: String? = null
		set(value) {
			if (value == field) {
				return
			}
			field = value
			buttonView.text = value
		}

	/**
	 * Determines if the [buttonView] is enabled.
	 */
	var buttonEnabled: Boolean? = null
		set(value) {
			if (value == field) {
				return
			}
			field = value
			// Null counts as disabled. Because null is also the initial value, assigning null
			// first leaves the layout's state unchanged.
			buttonView.isEnabled = value ?: false
		}

	fun refreshTitle() {
		// E.g. title "Premium" with a price or periodicity set shows "Premium - ". A null title
		// clears the text whatever the other fields hold.
		titleView.text = title?.let {
			if (price != null || periodicity != null) {
				"$title - "
			} else {
				title
			}
		}
	}

	/**
	 * Callbacks for simple click listening.
	 */
	interface Callbacks {

		/** This is called when clicking on the [buttonView]. */
		fun onSubscribeClick()
		/**
		 * Called when the renew price or periodicity is clicked.
		 */
		fun onRenewClick()
	}
}
