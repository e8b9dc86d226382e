/*
 * Shows a content advisory panel: a title, a description and a row of icons, inflated into this
 * layout over a ShadowDrawable tinted with the theme's tertiary color. The constructor reads three
 * spacings once. Two become bottom padding on the text views, and the icon gap is kept for
 * setIconsList. Each setter replaces earlier content, so it may be called again.
 */
package fr.m6.tornado.player.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util4.tertiaryColor
import fr.evradex.app.R
import fr.m6.tornado.drawable.ShadowDrawable
import fr.m6.m6replay.media.setTextOrHideIfEmpty

class ContentAdvisoryView : ConstraintLayout {
    private val titleView: TextView
    private val descriptionView: TextView
    private val iconsContainer: LinearLayout

    /**
     * Left margin in pixels for each icon after the first; it is set in the constructor and read
     * only by setIconsList.
     */
    private var iconSpacing: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        R.attr.contentAdvisoryViewStyle
    ) {
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below must come after this line.
        LayoutInflater.from(context).inflate(R.layout.view_contentadvisory, this, true)
        this.titleView = findViewById(R.id.textView_contentadvisory_title)
        this.descriptionView = findViewById(R.id.textView_contentadvisory_description)
        this.iconsContainer = findViewById(R.id.linearLayout_contentadvisory_iconsContainer)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.ContentAdvisoryView,
            R.attr.contentAdvisoryViewStyle,
            0
        ).apply {
            // Indices are positions in R.styleable.ContentAdvisoryView. An attribute missing from
            // both XML and style gives 0, so no padding or gap.
            val titleSpacing = getDimensionPixelSize(2, 0)
            val descriptionSpacing =
                getDimensionPixelSize(0, 0)
            this@ContentAdvisoryView.iconSpacing =
                getDimensionPixelSize(1, 0)

            background = ShadowDrawable(context.theme.tertiaryColor, angle = 45f, size = 0.5f)

            titleView.setPadding(0, 0 , 0, titleSpacing)
            descriptionView.setPadding(0, 0, 0, descriptionSpacing)

            recycle()
        }
    }

    fun setTitle(title: String?) {
        titleView.setTextOrHideIfEmpty(title)
    }

    fun setDescription(description: String?) {
        descriptionView.setTextOrHideIfEmpty(description)
    }

    /**
     * Clears the old icons first so repeated calls don't pile them up, then hides the row when the
     * list is empty. With three icons and iconSpacing 8px the left margins come out 0, 8, 8, so
     * gaps fall only between icons.
     */
    fun setIconsList(iconsList: List<Pair<Drawable, String>>) {
        iconsContainer.removeAllViews()

        val layoutInflater = LayoutInflater.from(context)
        // Inflating with this view as root but not attaching gives each icon non-null margin
        // layout params, which the cast below needs.
        iconsList.forEachIndexed { index, (icon, contentDescription) ->
            val imageView = layoutInflater.inflate(
                R.layout.view_contentadvisory_icon,
                this,
                false
            ) as ImageView

            imageView.setImageDrawable(icon)
            imageView.setContentDescription(contentDescription)

            if (index > 0) {
                (imageView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = iconSpacing
            }
            iconsContainer.addView(imageView)
        }
        iconsContainer.visibility = if (iconsList.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
