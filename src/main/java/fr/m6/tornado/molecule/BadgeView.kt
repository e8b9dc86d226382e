package fr.m6.tornado.molecule

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.utils.AppUtils
import fr.evradex.app.R

/**
 * Provide a View and default style for components requiring to display badge
 */
class BadgeView(ctx: Context, attrs: AttributeSet?) :
        CardView(ctx, attrs, R.attr.badgeViewStyle) {
    /**
     * Shows a single icon on a card whose corner radius, background colour and icon size come from
     * styled attributes.
     */
    private val iconView: ImageView
    var icon: Drawable? = null
        set(icon) {
            field = icon
            iconView.setImageDrawable(icon)
        }

    /**
     * Set the width and height of the icon
     *
     * @param sizePixels The wanted size for the icon in pixel
     */
    private fun setIconSize(sizePixels: Int) {
        // Changes the inflated params in place, so requestLayout is needed for the new size to
        // apply.
        val iconParams: ViewGroup.LayoutParams = iconView.getLayoutParams()
        iconParams.width = sizePixels
        iconParams.height = sizePixels
        requestLayout()
    }

    // Inflates the badge layout and applies the styled attributes
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.view_badge, this, true)
        iconView = findViewById(R.id.imageView_badge_icon)
        val a: TypedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.BadgeView, R.attr.badgeViewStyle, 0)
        // The icon setter writes to iconView, so iconView must already be found before this line.
        icon = AppUtils.resolveDrawable(a, getContext(), 1)
        setRadius(
                a.getDimensionPixelSize(3, 0).toFloat())
        // Without the attribute the card background is transparent.
        setCardBackgroundColor(
                a.getColor(0, Color.TRANSPARENT))
        setIconSize(
                a.getDimensionPixelSize(2, 0))
        a.recycle()
    }
}
