/*
 * Binds a jumbotron card: a main image with a download-status foreground, a logo that takes the
 * title's place once it has a drawable, text fields, a progress bar, bookmark and more buttons,
 * and two icons. A CallToActionController built in init owns the primary button and the single
 * secondary slot, index 2. setAction, setActionAt, setActions and the item click setters all
 * delegate to it. The holder listens to the logo ObservableImageView, so title visibility is
 * recomputed both when the title is set and when the logo's image changes. bindTracking drives the
 * bookmark button's visibility, checked state, icon and text.
 */
package app.cards

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat
import androidx.core.view.isVisible
import app.coroutines.ActionQueue
import app.form2.CommonUtils.Companion.setImageOrHide
import app.images.DownloadStatusMapper
import app.progress.setProgressAndMax
import action.ActionDescription
import action.CallToActionController
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.molecule.CallToActionView
import fr.m6.tornado.widget.ForegroundImageView
import fr.m6.tornado.widget.ObservableImageView
import fr.evradex.app.R

/**
 * View holder for jumbotrons.
 */
 class JumbotronHolder 
    (
    /**
     * The root view.
     */
    override val view: View
) : TotemItemView,
    ObservableImageView.ImageListener {

    /**
     * The ImageView wrapper displaying the main image.
     */
    override val mainImage: ForegroundImageView

    /**
     * The ImageView displaying the logo.
     */
    override val backgroundImage: ObservableImageView

    /**
     * The TextView displaying the title.
     */
     val title: TextView

    /**
     * The TextView displaying the extra part of the title.
     */
     val extraTitle: TextView

    /**
     * The TextView displaying the full description.
     */
     val description: TextView

    /**
     * The TextView displaying the extra details.
     */
     val extraDetails: TextView

    /**
     * The progress bar.
     */
     val progressBar: ProgressBar

    /**
     * The CallToActionView for the bookmark action.
     */
     val bookmarkAction: CallToActionView

    /**
     * The CallToActionView wrapper for the more action.
     */
     val moreAction: CallToActionView

    /**
     * The primary icon.
     */
     val icon1: ImageView

    /**
     * The secondary icon.
     */
     val icon2: ImageView

    /**
     * The [CallToActionController].
     */
     val actionsAdapter: CallToActionController

    init {
        mainImage = view.findViewById(R.id.foregroundImageView_jumbotron_image)
        backgroundImage = view.findViewById(R.id.imageView_jumbotron_logo)
        title = view.findViewById(R.id.textView_jumbotron_title)
        extraTitle = view.findViewById(R.id.textView_jumbotron_extraTitle)
        description = view.findViewById(R.id.textView_jumbotron_description)
        extraDetails = view.findViewById(R.id.textView_jumbotron_extraDetails)
        progressBar = view.findViewById(R.id.progressBar_jumbotron)
        // The primary and secondary2 views are kept only as locals. After init they are reachable
        // solely through the ActionDescriptions held by actionsAdapter.
        val primary = view.findViewById<CallToActionView>(R.id.callToAction_jumbotron_primary)
        bookmarkAction = view.findViewById(R.id.callToAction_jumbotron_bookmark)
        moreAction = view.findViewById(R.id.callToAction_jumbotron_more)

        val secondary2 = view.findViewById<CallToActionView>(R.id.callToAction_jumbotron_secondary2)

        icon1 = view.findViewById(R.id.imageView_jumbotron_icon1)
        icon2 = view.findViewById(R.id.imageView_jumbotron_icon2)

        // Only key 2 of secondariesMap is given a view, so the secondary slot bound through
        // setActionAt, setActions and the secondary click listeners is the one mapped to index 2.
        actionsAdapter = CallToActionController(
            view.context,
            primary = ActionDescription(primary, ActionQueue()),
            secondariesMap = mapOf(
                Pair(
                    2,
                    ActionDescription(secondary2, ActionQueue())
                )
            )
        )
        // The download-status foreground is computed once per holder, from the mapper's view for
        // mainImage.
        mainImage.foreground = DownloadStatusMapper.mapView(mainImage).foregroundDrawable()
        // With this holder registered as the logo's listener, onImageChanged re-evaluates the
        // title's visibility whenever the logo drawable changes, for example after it finishes
        // loading.
        backgroundImage.listener = this
        // The bookmark icon is an animated state-list drawable, so bindTracking can switch its
        // look by toggling isChecked.
        bookmarkAction.setIcon(
            AnimatedStateListDrawableCompat.create(view.context, R.drawable.asld_check, view.context.theme)
        )
    }

    override fun clear() {
        super.clear()
    }

    // The dismiss callback is bound to the bookmark button's click.
    override fun setOnDismissListener(onDismiss: (() -> Unit)?) = bookmarkAction.setOnClickListener(onDismiss.toViewOnClickListener())

    override fun setOnRefreshListener(onRefresh: (() -> Unit)?) {
        // One listener instance is shared, so tapping either the more button or the description
        // runs onRefresh.
        onRefresh.toViewOnClickListener().also {
            moreAction.setOnClickListener(it)
            description.setOnClickListener(it)
        }
    }

    override fun setTitleText(title: String?) {
        this.title.text = title
        // Visibility is recomputed after every text change. If the logo already holds a drawable,
        // the title stays hidden even when non-empty text is set.
        updateTitleVisibility()
    }

    override fun setExtraTitleText(extraTitle: String?) {
        this.extraTitle.setTextOrHideIfEmpty(extraTitle)
    }

    override fun setDescriptionText(description: String?) {
        this.description.setTextOrHideIfEmpty(description)
    }

    override fun setLabelText(label: String?) {
        // The label is displayed in the extraDetails view.
        this.extraDetails.setTextOrHideIfEmpty(label)
    }

    override fun setAction(action: CardAction?) {
        this.actionsAdapter.bindPrimary(action)
    }

    override fun setActionAt(action: CardAction, index: Int) {
        this.actionsAdapter.bindSecondary(action, index)
    }

    override fun setPrimaryIcon(drawable: Drawable?, description: String?) {
        icon1.setImageOrHide(drawable, description)
    }

    override fun setSecondaryIcon(drawable: Drawable?, description: String?) {
        icon2.setImageOrHide(drawable, description)
    }

    override fun setProgress(progress: Int, duration: Int) {
        this.progressBar.apply {
            // Progress is treated as a percentage with the maximum fixed at 100, and duration is
            // ignored. For example, progress 40 fills 40 of 100, and the secondary progress of 100
            // always fills the whole track behind it.
            this.setProgressAndMax(progress, 100)

            secondaryProgress = 100
            // A progress of 0 or below hides the bar (GONE). Any positive value shows it.
            visibility = if (progress <= 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    override fun setBadgeText(text: String?) {
        // Do nothing
    }

    override fun setOnLongClickListener(onLongClick: (() -> Boolean)?) = super.setOnLongClickListener(onLongClick)

    override fun setOnItemClickedListener(onItemClicked: ((Int) -> Unit)?) {
        // Secondary clicks go through the controller, which passes the callback to its secondary
        // slots.
        actionsAdapter.setSecondaryClickListeners(onItemClicked)
    }

    override fun setOnItemClickListener(onItemClick: (() -> Unit)?) {
        // The primary button's click is owned by the controller, not by the root view.
        actionsAdapter.setPrimaryClickListener(onItemClick)
    }

    override fun setOnItemSelectedListener(onItemSelected: ((Int) -> Unit)?) {
        // No-op
    }

    override fun setFooterText(footer: String?) {
        // Do nothing
    }

    override fun setOnCloseListener(onClose: (() -> Unit)?) {
        // Do nothing
    }

    override fun setIncentive(incentive: String?) {
        // Do nothing
    }

    override fun setPosition(position: Int?) {
        // Do nothing
    }

    override fun setImage(bitmap: Drawable?, description: String?) {
        // NO-OP
    }

    override fun setThumbnail(drawable: Drawable?, description: String?) {
        // NO-OP
    }

    override fun setIcons(icons: List<Pair<Drawable, String>>?) {
        // NO-OP
    }

    override fun setDetailActions(actions: List<CardAction>?) {
        // NO-OP
    }

    override fun reset() {
        // NO-OP
    }

    /**
     * Shows the title only while the logo has no drawable.
     */
    fun updateTitleVisibility() {
        // For example, a null logo drawable leaves the title visible, and a loaded logo hides it
        // whatever text the title holds.
        title.isVisible = backgroundImage.drawable == null
    }

    override fun setDetailsText(details: String?) {
        // Do nothing
    }

    override fun onImageChanged(image: Drawable?) {
        // This callback comes from the logo ObservableImageView registered in init.
        updateTitleVisibility()
    }

    override fun setActions(actions: List<CardAction?>?) {
        // The controller binds the list to its secondary slots. The list type allows null entries.
        actionsAdapter.bindSecondaryList(actions)
    }

    override fun bindActionAt(action: CardAction, index: Int) {
        // Do nothing
    }

    override fun bindTracking(status: String?, isLive: Boolean?, contentDescription: String?) {
        bookmarkAction.apply {
            // A null isLive hides the bookmark. False shows it unchecked, and true shows it
            // checked.
            isVisible = isLive != null

            isChecked = isLive ?: false
            // jumpToCurrentState skips the checked-state animation, so a rebind shows the final
            // icon at once instead of replaying the transition.
            icon?.jumpToCurrentState()

            text = status
            // The content description is set separately, so it can differ from the visible status
            // text.
            setContentDescription(contentDescription)
        }
    }

    override val iconImage: ImageView?
        get() = null
}
