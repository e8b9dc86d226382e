/*
 * Binds card data to a card layout through the TotemItemView interface, looking up its child views
 * once at construction and writing to them in the setters. Details and footer text are kept in two
 * private fields and merged by updateDetails into one line, so either setter can be called first.
 * Construction also builds a layered foreground for the main image and hands it to a
 * ForegroundObserver, which swaps foregrounds as the image drawable changes. Many interface
 * members are empty or return null, so calls to them have no visible effect.
 */
package app.card

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import action.CallToActionUtils
import app.cards.CardAction
import app.cards.TotemItemView
import app.util4.tertiary30Color
import app.util4.resolveAttributeDrawableDefault
import app.progress.setProgressAndMax
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.atoms.HorizontalProgressBar
import fr.m6.tornado.atoms.IncentiveText
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.widget.PlaceholderImageView
import fr.evradex.app.R

class CardViewHolder(override val view: View) : TotemItemView {

    /**
     * Last value passed to setFooterText, kept so the combined line can be rebuilt when either
     * text changes.
     */
    private var subtitleText: String? = null
    /**
     * Last value passed to setDetailsText; it comes before the footer text in the combined line.
     */
    private var detailsText: String? = null

    /**
     * Details come first, then the footer, and null or empty values are dropped before joining:
     * with details "S1E2" and an empty footer the view shows just "S1E2", and with both empty it
     * shows an empty string.
     */
    fun updateDetails() {
        // On n'affiche le séparateur que si on a deux textes différents de chaîne vide
        val textList = listOf(detailsText, subtitleText).filter { it.isNullOrEmpty().not() }
        detailsView.text = textList.joinToString(separator = separator)
    }

    override val mainImage: PlaceholderImageView
    val primaryIcon: ImageView
    val extraTitleView: TextView
    val titleView: TextView
    val detailsView: TextView
    /**
     * Read once from resources in init, and placed between the two texts only when both are
     * non-empty.
     */
    val separator: String
    val incentiveView: IncentiveText
    private val secondaryIcon: ImageView
    private val progressBar: HorizontalProgressBar

    /**
     * Each child view is looked up once here and kept for the setters; inside with(view), context
     * is the card view's context.
     */
    init {
        with(view) {
            mainImage = findViewById(R.id.imageview_card_image)
            primaryIcon = findViewById(R.id.imageview_card_icon1)
            incentiveView = findViewById(R.id.incentive_card)
            secondaryIcon = findViewById(R.id.imageview_card_icon2)
            progressBar = findViewById(R.id.progressbar_card)
            titleView = findViewById(R.id.textview_card_title)
            extraTitleView = findViewById(R.id.textview_card_extratitle)
            detailsView = findViewById(R.id.textview_card_details)
            separator = context.getString(R.string.all_detailsHighlightSeparator_text)
        }

        // Ajout d'un foreground composé d'une couleur de fond et du selectableItemBackground
        val selectableItemBackground = mainImage.context.resolveAttributeDrawableDefault(
            R.attr.selectableItemBackground)
        // The bottom layer is a solid tertiary30Color fill and the top layer is a separate
        // drawable made from the selectable background's constant state, while the original
        // drawable is kept as the observer's default foreground.
        val foreground = LayerDrawable(
            arrayOf(
                ColorDrawable(
                    mainImage.context.theme.tertiary30Color
                ),
                selectableItemBackground?.constantState?.newDrawable()
            ))

        // Ajout de l'observer
        mainImage.observer = ForegroundObserver(selectableItemBackground, foreground)
    }

    override fun setAction(action: CardAction?) {
        // Not implemented
    }

    override fun setActions(actions: List<CardAction?>?) {
        // Not implemented
    }

    override fun bindTracking(value: String?, flag: Boolean?, extraValue: String?) {
        // Not implemented
    }

    override val backgroundImage: ImageView?
        get() = null
    override val iconImage: ImageView?
        get() = null

    override fun setIcons(icons: List<Pair<Drawable, String>>?) {
        // Not implemented
    }

    override fun setThumbnail(drawable: Drawable?, contentDescription: String?) {
        // Not implemented
    }

    override fun setImage(drawable: Drawable?, contentDescription: String?) {
        // Not implemented
    }

    override fun setDetailActions(actions: List<CardAction>?) {
        // Not implemented
    }

    /**
     * GONE makes the icon take no space when no drawable is given; the drawable and description
     * are set in either case.
     */
    override fun setPrimaryIcon(icon: Drawable?, contentDescription: String?) {
        primaryIcon.run {
            visibility = if (icon == null) View.GONE else View.VISIBLE
            setImageDrawable(icon)
            setContentDescription(contentDescription)
        }
    }

    /**
     * Same visibility rule as setPrimaryIcon, applied to the secondary icon.
     */
    override fun setSecondaryIcon(icon: Drawable?, contentDescription: String?) {
        secondaryIcon.run {
            visibility = if (icon == null) View.GONE else View.VISIBLE
            setImageDrawable(icon)
            setContentDescription(contentDescription)
        }
    }

    override fun setBadgeText(text: String?) {
        // Not implemented
    }

    /**
     * The first parameter is the progress value against a fixed maximum of 100, so 40 fills 40
     * percent; contentDescription is not used.
     */
    override fun setProgress(icon: Int, contentDescription: Int) {
        progressBar.setProgressAndMax(icon, 100)
        progressBar.run {
            // INVISIBLE rather than GONE keeps the bar's space in the layout when the value is
            // zero or negative.
            visibility = if (icon <= 0) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun setIncentive(incentive: String?) {
        incentiveView.setTextOrHideIfEmpty(incentive)
    }

    override fun setExtraTitleText(text: String?) {
        extraTitleView.text = text
    }

    override fun setLabelText(text: String?) {
        // Not implemented
    }

    override fun setTitleText(text: String?) {
        titleView.text = text
    }

    override fun setDescriptionText(text: String?) {
        // Le texte du desription n'est pas affiché
    }

    /**
     * Stores the text, then rebuilds the combined line with the last footer text.
     */
    override fun setDetailsText(text: String?) {
        detailsText = text

        updateDetails()
    }

    /**
     * The footer has no view of its own; it is appended to the details line after the details
     * text.
     */
    override fun setFooterText(text: String?) {
        subtitleText = text

        updateDetails()
    }

    override fun setOnItemClickedListener(listener: ((Int) -> Unit)?) {
        // Should not be used
    }

    override fun setOnCloseListener(listener: (() -> Unit)?) {
        // Should not be used
    }

    override fun setOnDismissListener(listener: (() -> Unit)?) {
        // Should not be used
    }

    override fun setPosition(position: Int?) {
        // Should not be used
    }

    override fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {
        // Should not be used
    }

    override fun setActionAt(action: CardAction, position: Int) {
        // Should not be used
    }

    override fun bindActionAt(action: CardAction, position: Int) {
        // Should not be used
    }

    override fun setOnItemClickListener(listener: (() -> Unit)?) {
        // Unlike the other listener setters, which do nothing, this one sets the click listener on
        // the whole card root view.
        view.setOnClickListener(listener.toViewOnClickListener())
    }

    override fun setOnRefreshListener(listener: (() -> Unit)?) {
        // Should not be used
    }

    /**
     * Only the progress bar color is cleared; texts, icons and the stored details and footer text
     * are left unchanged.
     */
    override fun reset() {
        progressBar.setProgressColor(null)
    }
}
