/*
 * Binds content to a jacket-style card that shows only an image, two optional icons, an incentive
 * label and a progress bar. Title, details, highlight, action and color setters are empty or
 * ignore their input. Each setter writes straight into a view found once at construction and the
 * class keeps no state of its own, so calls can come in any order. clear() resets every displayed
 * piece through those same setters, leaving both icons and the incentive gone, the image empty and
 * the progress bar hidden.
 */
package fr.m6.tornado.template

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import fr.m6.m6replay.media.setProgress
import fr.m6.tornado.atoms.HorizontalProgressBar
import fr.m6.tornado.atoms.IncentiveText
import fr.m6.tornado.mobile.toViewOnClickListener
import fr.m6.tornado.widget.PlaceholderImageView
import fr.evradex.app.R

class SaltoJacket(override val view: View) : TornadoTemplate {
    override val mainImage: PlaceholderImageView = view.findViewById(R.id.imageview_jacket_image)
    private val icon1: ImageView = view.findViewById(R.id.imageview_jacket_icon1)
    private val icon2: ImageView = view.findViewById(R.id.imageview_jacket_icon2)
    private val incentive: IncentiveText = view.findViewById(R.id.incentive_jacket)
    private val progressBar: HorizontalProgressBar = view.findViewById(R.id.progressbar_jacket)

    override val logo: ImageView?
        get() = null

    override fun setLogoDrawable(drawable: Drawable?, description: String?) {}

    /**
     * Visibility follows only whether a drawable is given. The content description is written even
     * when null, so a later null call also removes the old description.
     */
    override fun setIcon1Drawable(drawable: Drawable?, description: String?) {
        icon1.apply {
            visibility = if (drawable == null) ViewGroup.GONE else ViewGroup.VISIBLE
            setImageDrawable(drawable)
            contentDescription = description
        }
    }

    override fun setIcon2Drawable(drawable: Drawable?, description: String?) {
        icon2.apply {
            visibility = if (drawable == null) ViewGroup.GONE else ViewGroup.VISIBLE
            setImageDrawable(drawable)
            contentDescription = description
        }
    }

    override fun setTitleText(text: String?) {
        // Ignore
    }

    override fun setDescriptionText(text: String?) {}

    override fun setExtraTitleText(text: String?) {
        // Ignore
    }

    override fun setDetailsText(text: String?) {
        // Ignore
    }

    override fun setHighlightText(text: String?) {
        // Ignore
    }

    override fun setExtraDetailsText(text: String?) {}

    /**
     * Both null and an empty string hide the label; for example "" gives GONE. The text is still
     * assigned, so the view holds no stale value.
     */
    override fun setIncentiveText(text: String?) {
        incentive.apply {
            visibility = if (text.isNullOrEmpty()) ViewGroup.GONE else ViewGroup.VISIBLE
            setText(text)
        }
    }

    override fun setMainImageDrawable(drawable: Drawable?, description: String?) {
        mainImage.apply {
            setImageDrawable(drawable)
            contentDescription = description
        }
    }

    override fun setBackgroundColorHint(backgroundColor: Int?) {
        // Ignore
    }

    override fun setPrimaryAction(action: Action?) {
        // Ignore
    }

    override fun setPrimaryActionClickListener(listener: (() -> Unit)?) {
        view.setOnClickListener(listener.toViewOnClickListener())
    }

    override fun setBookmarkAction(title: String?, bookmarked: Boolean?, description: String?) {
        // Ignore
    }

    override fun setBookmarkActionClickListener(listener: (() -> Unit)?) {
        // Ignore
    }

    /**
     * Hidden as INVISIBLE at zero or negative progress so the layout keeps its height; a progress
     * of 1 of 100 already makes the bar visible.
     */
    override fun setProgress(progress: Int, max: Int) {
        progressBar.apply {
            this.setProgress(progress, max)
            this.visibility = if (progress <= 0) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }

    override fun setProgressColor(progressColor: Int?) {
        progressBar.setProgressColor(progressColor)
    }

    override fun setSecondaryActions(actions: List<Action>?) {
        // Ignore
    }

    override fun setOverlayActionClickListener(listener: (() -> Unit)?) {
        // Ignore
    }

    override fun setSecondaryActionClickListener(listener: ((Int) -> Unit)?) {
        // Ignore
    }

    override fun setColor(color: Int?) {
        // Ignore
    }

    /**
     * Reuses the public setters so the reset state matches what they produce. Progress 0 of 100
     * falls in the progress <= 0 case and hides the bar, and the null inputs hide both icons and
     * the incentive.
     */
    override fun clear() {
        setIcon1Drawable(null, null)
        setIcon2Drawable(null, null)
        setMainImageDrawable(null, null)
        setIncentiveText(null)
        setProgress(0, 100)
        setProgressColor(null)
    }
}
