/*
 * Binds a hero card: title, label, details, two icons, a primary call-to-action driven by
 * CallToActionController and a checkable bookmark button. The logo reports drawable changes
 * through ImageListener, which decides whether the extra title shows in its place. Slide offsets
 * arrive through SlideOffsetListener and become translations, alphas and elevation on the view
 * groups held by SlideAnimator.
 */
package ui.hero

import action.ActionDescription
import action.CallToActionController
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat
import app.cards.CardAction
import app.cards.TotemItemView
import app.card.JumbotronHolder
import app.form2.CommonUtils.Companion.setImageOrHide
import app.form2.CommonUtils.Companion.toClickListener
import app.util4.tertiaryColor
import fr.m6.tornado.drawable.ShadowDrawable
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.molecule.CallToActionView
import fr.m6.tornado.widget.CropImageView
import fr.m6.tornado.widget.ObservableImageView
import fr.evradex.app.R
import androidx.core.view.ViewCompat

class HeroViewHolder(override val view: View) : TotemItemView, ObservableImageView.ImageListener, SlideOffsetListener {

    /**
     * Each view is looked up once at construction; since the fields are non-null, a missing id
     * makes construction fail.
     */
    override val mainImage: CropImageView = view.findViewById(R.id.imageview_hero_mainImage)
    override val backgroundImage: ObservableImageView = view.findViewById(R.id.imageview_hero_logo)
    private val extraTitle: TextView = view.findViewById(R.id.textview_hero_extraTitle)
    private val icon2: ImageView = view.findViewById(R.id.imageView_hero_icon2)
    private val extraDetails: TextView = view.findViewById(R.id.textView_hero_extraDetails)
    private val icon1: ImageView = view.findViewById(R.id.imageView_hero_icon1)
    private val title: TextView = view.findViewById(R.id.textView_hero_title)
    private val details: TextView = view.findViewById(R.id.textView_hero_details)
    private val bookmarkAction: CallToActionView = view.findViewById(R.id.callToAction_hero_bookmark)
    /**
     * Drives the primary call-to-action button; setAction binds its content and
     * setOnItemClickListener its click.
     */
    private val actionController: CallToActionController
    private val slideAnimator: SlideAnimator
    /**
     * Read once from a bool resource; when false, setDetailsText leaves the details view as the
     * layout has it.
     */
    private val showDetails: Boolean

    init {
        val primaryAction: CallToActionView = view.findViewById(R.id.callToAction_hero_primary)
        actionController = CallToActionController(view.context, ActionDescription(primaryAction, JumbotronHolder.CallToActionBinder()))

        mainImage.foreground = ShadowDrawable(mainImage.context.theme.tertiaryColor, angle = 270f, size = 0.7f)

        // Registers this holder so the logo reports drawable changes to onImageChanged.
        backgroundImage.listener = this

        // The logo and extra title form the first group, which fades over a 0.4 offset; the
        // remaining texts, icons and both actions form the second, which fades over 0.3 to 0.35.
        slideAnimator = SlideAnimator(view, mainImage,
                setOf(backgroundImage, extraTitle),
                setOf(icon2, extraDetails, icon1, title, details, primaryAction, bookmarkAction)
        )
        showDetails = view.resources.getBoolean(R.bool.showDetails_hero)
        bookmarkAction.icon = AnimatedStateListDrawableCompat.create(view.context, R.drawable.asld_check, view.context.theme)
    }

    private fun updateExtraTitleVisibility() {
        // The extra title stands in for the logo: it shows only while the logo has no drawable.
        extraTitle.visibility = if (backgroundImage.drawable != null) View.GONE else View.VISIBLE
    }

    override fun onImageChanged(drawable: Drawable?) {
        // The logo is made visible even when the new drawable is null, in which case the extra
        // title shows as well.
        backgroundImage.visibility = View.VISIBLE
        updateExtraTitleVisibility()
    }

    // Cancels the pager's scroll for this page while its content slides and fades with the offset.
    override fun onSlideOffset(slideOffset: Float) {
        slideAnimator.apply {
            // At rest, or once the page is a full width or more away, every translation, alpha and
            // elevation returns to its default.
            if (slideOffset <= -1 || slideOffset >= 1 || slideOffset == 0f) {
                ViewCompat.setTranslationZ(containerView, 0f)
                containerView.translationX = 0f
                imageView.translationX = 0f
                setViewsTranslationX(primaryViews, 0f)
                setViewsAlpha(primaryViews, 1f)
                setViewsTranslationX(secondaryViews, 0f)
                setViewsAlpha(secondaryViews, 1f)
            } else {
                // Shifts the container against the offset; at 0.25 on a 400 px wide container it
                // moves -100 px.
                containerView.translationX = -containerView.width * slideOffset
                if (slideOffset < 0) {
                    if (slideOffset > -0.4f) {
                        ViewCompat.setTranslationZ(containerView, 0f)
                        // Example: at -0.2 the first group gets -0.5, so it moves -8 dp and fades
                        // to alpha 0.5; past -0.4 it stays at -16 dp and alpha 0.
                        animateViews(primaryViews, slideOffset / 0.4f)
                    } else {
                        // Below -0.4 the container's translationZ drops to -1; closer to rest it
                        // is 0.
                        ViewCompat.setTranslationZ(containerView, -1f)
                        animateViews(primaryViews, -1f)
                    }
                    if (slideOffset > -0.3f) {
                        // The second group reaches full fade sooner: at -0.2 it gets about -0.67,
                        // moving about -10.7 dp at alpha 0.33.
                        animateViews(secondaryViews, slideOffset / 0.3f)
                    } else {
                        animateViews(secondaryViews, -1f)
                    }
                } else {
                    ViewCompat.setTranslationZ(containerView, 0f)
                    if (slideOffset > 0.39999998f) {
                        // Past about 0.4 the first group stays invisible while its shift grows
                        // from 0 to 16 dp; at 0.7 the shift is (1 - 0.3 / 0.6) × 16 dp = 8 dp.
                        setViewsTranslationX(primaryViews, -(1 - (1 - slideOffset) / 0.6f) * negativeOffset)
                        setViewsAlpha(primaryViews, 0f)
                    } else {
                        // Up to 0.4 the shift grows to 16 dp and alpha falls to 0; at 0.2 they are
                        // 8 dp and 0.5.
                        setViewsTranslationX(primaryViews, -(slideOffset / 0.39999998f) * negativeOffset)
                        setViewsAlpha(primaryViews, 1 - slideOffset / 0.39999998f)
                    }
                    if (slideOffset > 0.35000002f) {
                        // Same scheme for the second group, with its split near 0.35 instead of
                        // 0.4.
                        setViewsTranslationX(secondaryViews, -(1 - (1 - slideOffset) / 0.65f) * negativeOffset)
                        setViewsAlpha(secondaryViews, 0f)
                    } else {
                        setViewsTranslationX(secondaryViews, -(slideOffset / 0.35000002f) * negativeOffset)
                        setViewsAlpha(secondaryViews, 1 - slideOffset / 0.35000002f)
                    }
                }
                // The image sits inside the container and gets the opposite shift, so the two
                // cancel and the image keeps its place within the page.
                imageView.translationX = slideOffset * containerView.width
            }
        }
    }

    override fun setExtraTitleText(value: String?) {
        // Visibility is recomputed after the text is set, so the text stays hidden while a logo is
        // shown.
        extraTitle.text = value
        updateExtraTitleVisibility()
    }

    override fun setPrimaryIcon(icon: Drawable?, contentDescription: String?) {
        icon1.setImageOrHide(icon, contentDescription)
    }

    override fun setDetailsText(value: String?) {
        if (showDetails) {
            details.setTextOrHideIfEmpty(value)
        }
    }

    override fun setLabelText(value: String?) {
        extraDetails.setTextOrHideIfEmpty(value)
    }

    override fun setTitleText(value: String?) {
        title.setTextOrHideIfEmpty(value)
    }

    override fun reset() {

    }

    override fun setSecondaryIcon(icon: Drawable?, contentDescription: String?) {
        icon2.setImageOrHide(icon, contentDescription)
    }

    override fun setOnItemClickListener(listener: (() -> Unit)?) {
        actionController.setPrimaryClickListener(listener)
    }

    override fun setOnCloseListener(listener: (() -> Unit)?) {
    }

    override fun setThumbnail(thumbnail: Drawable?, thumbnailUrl: String?) {
    }

    override fun setOnDismissListener(onDismissListener: (() -> Unit)?) {
        // The dismiss callback is wired to the bookmark button's click.
        bookmarkAction.setOnClickListener(toClickListener(onDismissListener))
    }

    override fun setOnRefreshListener(listener: (() -> Unit)?) {
    }

    override fun setOnLongClickListener(listener: (() -> Boolean)?) {
        super.setOnLongClickListener(listener)
    }

    override fun setImage(image: Drawable?, imageUrl: String?) {
    }

    override fun setActions(actions: List<CardAction?>?) {
    }

    override fun setDetailActions(actions: List<CardAction>?) {
    }

    override fun setProgress(progress: Int, total: Int) {
    }

    override fun setBadgeText(value: String?) {
    }

    override fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {
    }

    override fun setIcons(icons: List<Pair<Drawable, String>>?) {
    }

    override fun setFooterText(value: String?) {
    }

    override fun setDescriptionText(value: String?) {
    }

    override fun setPosition(position: Int?) {
    }

    override fun bindTracking(action: String?, checkedState: Boolean?, contentDescription: String?) {
        // A null checkedState hides the bookmark; any Boolean shows it with that checked state.
        bookmarkAction.visibility = if (checkedState == null) View.GONE else View.VISIBLE
        bookmarkAction.isChecked = checkedState ?: false
        // Jumps the animated icon to the new checked state, so a rebind does not play the check
        // transition.
        bookmarkAction.icon?.jumpToCurrentState()
        bookmarkAction.text = action
        bookmarkAction.contentDescription = contentDescription
    }

    override fun setAction(action: CardAction?) {
        actionController.bindPrimary(action)
    }

    override fun bindActionAt(action: CardAction, index: Int) {
    }

    override fun setIncentive(incentive: String?) {
    }

    override fun setOnItemClickedListener(listener: ((Int) -> Unit)?) {
    }

    override fun setActionAt(action: CardAction, index: Int) {
    }

    override val iconImage: ImageView? get() = null

    override fun clear() {
        super.clear()
    }
}
