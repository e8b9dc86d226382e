/*
 * Binds a showtime card with a main image under a fixed shadow foreground, a logo handed out as
 * the background image, four text views and two Material buttons. The primary button shows the
 * simple action from setAction and fires the item click listener; the secondary button shows the
 * first action from setActions and calls the item-selected listener with index 0. Text setters go
 * through setTextOrHideIfEmpty, and label text is shown in the extra details view. Setters with no
 * counterpart in this layout ignore their input.
 */
package app.cards

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.m6replay.media.tornadoColorTertiary
import fr.m6.tornado.drawable.ShadowDrawable
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.widget.ForegroundImageView
import fr.evradex.app.R

/**
 * Item view showing a showtime with a logo, texts and two buttons.
 */
class ShowtimeViewHolder(view: View) : TotemItemView {
    private val rootView = view
    /**
     * Declared with its concrete ForegroundImageView type so init can set its foreground.
     */
    override val mainImage: ForegroundImageView = view.findViewById(R.id.foregroundImageView_showtime_image)
    private val logoImage = view.findViewById<ImageView>(R.id.imageView_showtime_logo)
    private val titleView = view.findViewById<TextView>(R.id.textView_showtime_title)
    private val descriptionView = view.findViewById<TextView>(R.id.textView_showtime_description)
    private val detailsView = view.findViewById<TextView>(R.id.textView_showtime_details)
    private val extraDetailsView = view.findViewById<TextView>(R.id.textView_showtime_extraDetails)
    private val primaryButton = view.findViewById<MaterialButton>(R.id.button_showtime_primaryButton)
    private val secondaryButton = view.findViewById<MaterialButton>(R.id.button_showtime_secondaryButton)

    /**
     * No setter touches the foreground afterwards, so every bind of a recycled holder keeps this
     * same shadow in the theme's tertiary color.
     */
    init {
        // The overlay is created once per holder and kept across binds. The overlay helper this
        // line first named exists nowhere in the tree; a bottom shadow in the tertiary color, as
        // the hero templates use, stands in for it.
        mainImage.foreground = ShadowDrawable(mainImage.context.theme.tornadoColorTertiary(), angle = 270f, size = 0.7f)
    }

    /**
     * The logo is handed out as the background image, so whatever the caller loads as a background
     * shows up in the logo view.
     */
    override val backgroundImage: ImageView? get() = logoImage

    override val iconImage: ImageView? get() = null

    override val view: View get() = rootView

    override fun setThumbnail(drawable: Drawable?, label: String?) {
        // Nothing
    }

    override fun setImage(drawable: Drawable?, label: String?) {
        // Nothing
    }

    override fun setPrimaryIcon(drawable: Drawable?, label: String?) {
        // Nothing
    }

    override fun setSecondaryIcon(drawable: Drawable?, label: String?) {
        // Nothing
    }

    override fun setIcons(icons: List<Pair<Drawable, String>>?) {
        // Nothing
    }

    override fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {
        // The index is always 0 since only one secondary action is shown; with a null listener the
        // button still gets a click handler that does nothing.
        secondaryButton.setOnClickListener { listener?.invoke(0) }
    }

    override fun setBadgeText(text: String?) {
        // Nothing
    }

    /**
     * The label text is shown in the extra details view.
     */
    override fun setLabelText(text: String?) {
        extraDetailsView.setTextOrHideIfEmpty(text)
    }

    override fun setPosition(position: Int?) {
        // Nothing
    }

    override fun setDescriptionText(description: String?) {
        descriptionView.setTextOrHideIfEmpty(description)
    }

    override fun setTitleText(title: String?) {
        titleView.setTextOrHideIfEmpty(title)
    }

    override fun setExtraTitleText(extraTitle: String?) {
        // Nothing
    }

    override fun setDetailsText(details: String?) {
        detailsView.setTextOrHideIfEmpty(details)
    }

    override fun setFooterText(text: String?) {
        // Nothing
    }

    override fun setAction(action: CardAction?) {
        // The nullable type check matches both null and CardAction.Simple: null hides the button
        // and clears its icon, text and description, while any other CardAction kind leaves the
        // button as the previous bind left it.
        if (action is CardAction.Simple?) {
            // Visibility depends on the text alone, so an action with an icon but empty text hides
            // the button.
            primaryButton.isVisible = !action?.text.isNullOrEmpty()
            primaryButton.icon = action?.drawable
            primaryButton.text = action?.text
            primaryButton.contentDescription = action?.contentDescription
        }
    }

    override fun setActionAt(action: CardAction, index: Int) {
        // Nothing
    }

    override fun setActions(actions: List<CardAction?>?) {
        // Only the first action is used. A null or empty list hides the button.
        val action = actions?.firstOrNull()
        // Same rules as setAction: a null first element hides the button, and a first element of
        // another kind leaves it unchanged.
        if (action is CardAction.Simple?) {
            secondaryButton.isVisible = !action?.text.isNullOrEmpty()
            secondaryButton.icon = action?.drawable
            secondaryButton.text = action?.text
            secondaryButton.contentDescription = action?.contentDescription
        }
    }

    override fun bindActionAt(action: CardAction, index: Int) {
        // Nothing
    }

    override fun setDetailActions(actions: List<CardAction>?) {
        // Nothing
    }

    override fun setIncentive(text: String?) {
        // Nothing
    }

    override fun setProgress(progress: Int, max: Int) {
        // Nothing
    }

    override fun setOnItemClickListener(listener: (() -> Unit)?) {
        // The item click goes to the primary button, not the root view, so this holder sets no
        // handler for taps elsewhere on the card.
        primaryButton.setOnClickListener(listener.toViewOnClickListener())
    }

    override fun setOnCloseListener(listener: (() -> Unit)?) {
        // Nothing
    }

    override fun setOnItemClickedListener(listener: ((Int) -> Unit)?) {
        // Nothing
    }

    override fun setOnDismissListener(listener: (() -> Unit)?) {
        // Nothing
    }

    override fun setOnRefreshListener(listener: (() -> Unit)?) {
        // Nothing
    }

    override fun reset() {
        // Nothing
    }

    override fun bindTracking(cardId: String?, isPromoted: Boolean?, API: String?) {
        // Nothing
    }
}
