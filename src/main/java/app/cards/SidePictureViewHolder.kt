/*
 * Binds a side-picture card with an image, an observable logo, a title, an extra title, a
 * description and one button. The holder registers itself as the logo's image listener, so each
 * logo change hides the logo when it is empty and recomputes whether the title shows. The title is
 * visible only when the logo has no drawable and the title text is non-empty, so setTitleText and
 * onImageChanged each read state the other sets and give the same result in either call order. The
 * button shows the simple action from setAction and carries the item click listener.
 */
package app.cards

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.widget.ObservableImageView
import fr.evradex.app.R

/**
 * Item view showing a side picture with a logo, texts and a button.
 */
class SidePictureViewHolder(view: View) : TotemItemView, ObservableImageView.ImageListener {
    private val rootView = view
    private val image = view.findViewById<ImageView>(R.id.imageView_sidePicture_image)
    /**
     * An ObservableImageView so that changes to its drawable are reported to onImageChanged.
     */
    private val logoImage = view.findViewById<ObservableImageView>(R.id.imageView_sidePicture_logo)
    private val titleView = view.findViewById<TextView>(R.id.textView_sidePicture_title)
    private val extraTitleView = view.findViewById<TextView>(R.id.textView_sidePicture_extratitle)
    private val descriptionView = view.findViewById<TextView>(R.id.textView_sidePicture_description)
    private val primaryButton = view.findViewById<MaterialButton>(R.id.button_sidePicture_primaryButton)

    /**
     * Registering in init means logo changes made after construction reach onImageChanged.
     */
    init {
        logoImage.listener = this
    }

    override val mainImage: ImageView? get() = image

    /**
     * The logo is handed out as the background image, so background loads by the caller land in
     * the logo view.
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
        // Nothing
    }

    override fun setBadgeText(text: String?) {
        // Nothing
    }

    override fun setLabelText(text: String?) {
        // Nothing
    }

    override fun setPosition(position: Int?) {
        // Nothing
    }

    override fun setDescriptionText(description: String?) {
        descriptionView.setTextOrHideIfEmpty(description)
    }

    override fun setTitleText(title: String?) {
        // Text is set directly instead of through setTextOrHideIfEmpty because the title's
        // visibility also depends on the logo; updateTitleVisibility decides it.
        titleView.text = title
        updateTitleVisibility()
    }

    override fun setExtraTitleText(extraTitle: String?) {
        extraTitleView.setTextOrHideIfEmpty(extraTitle)
    }

    override fun setDetailsText(details: String?) {
        // Nothing
    }

    override fun setFooterText(text: String?) {
        // Nothing
    }

    override fun setAction(action: CardAction?) {
        // Matches null or CardAction.Simple: null hides the button and clears its text, other
        // kinds leave it unchanged; unlike the showtime card no icon is applied.
        if (action is CardAction.Simple?) {
            primaryButton.isVisible = !action?.text.isNullOrEmpty()
            primaryButton.text = action?.text
            primaryButton.contentDescription = action?.contentDescription
        }
    }

    override fun setActionAt(action: CardAction, index: Int) {
        // Nothing
    }

    override fun setActions(actions: List<CardAction?>?) {
        // Nothing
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

    /**
     * Example: a loaded logo stays visible and the title is hidden; a logo cleared to null becomes
     * GONE and the title shows if it has text.
     */
    override fun onImageChanged(drawable: Drawable?) {
        logoImage.isGone = drawable == null
        updateTitleVisibility()
    }

    /**
     * Reads the logo's current drawable rather than its visibility, so it gives the right result
     * whether called from setTitleText before the logo loads or from onImageChanged afterwards.
     */
    private fun updateTitleVisibility() {
        // Display title if logo is missing
        titleView.isVisible = logoImage.drawable == null && !titleView.text.isNullOrEmpty()
    }
}
