/*
 * A clickable card that shows an optional icon beside or above a line of text, built from an
 * inflated layout whose linear container, text view and icon view it keeps. The constructor reads
 * the XML attributes once into a Style, stores it as defaultStyle and pushes it through
 * applyStyle, which assigns each property in turn; callers can later apply another Style the same
 * way. The icon's size comes from two values: with a positive iconDecorationSize the icon view
 * stays that square and the icon is padded in to iconSizeValue, otherwise the view itself takes
 * iconSizeValue. Icon margins and the tinted drawable are recomputed whenever the text,
 * orientation, margin, icon or tint change.
 */
package fr.m6.tornado.molecule

import action.CallToActionUtils
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import androidx.core.graphics.drawable.DrawableCompat
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.widget.ForegroundImageView
import fr.evradex.app.R
import app.utils.AppUtils
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.MaterialShapeDrawable
import app.ui2.LinkStyle
import androidx.core.widget.TextViewCompat

class CallToActionView(ctx: Context, attrs: AttributeSet?) :
    MaterialCardView(ctx, attrs, R.attr.primaryCallToActionViewStyle) {

    private val container: LinearLayout
    private val textView: TextView
    private val iconView: ForegroundImageView

    /**
     * Style built from the XML attributes in the constructor; passing it back to applyStyle
     * restores the initial look.
     */
    lateinit var defaultStyle: Style
        private set

    /**
     * Extra drawable states merged into the card's own by onCreateDrawableState; null adds none.
     */
    var additionalState: IntArray? = null

    var iconDecoration: Drawable?
        get() = iconView.foreground
        set(value) {
            iconView.foreground = value
        }

    var iconDecorationBackground: Drawable?
        get() = iconView.background
        set(value) {
            iconView.background = value
        }

    /**
     * A positive value makes the icon view a fixed square of that size and turns iconSizeValue
     * into inner padding; 0 leaves the view to be sized by setIconSize.
     */
    var iconDecorationSize = 0
        set(value) {
            field = value
            if (value > 0) {
                iconView.layoutParams.height = value
                iconView.layoutParams.width = value
            }
            // Recomputes padding or size against the new decoration size, so the icon stays
            // centred in the square.
            setIconSize(iconSizeValue)
            requestLayout()
        }

    // Icon size of the last applied style, reapplied whenever the decoration size changes
    private var iconSizeValue = 0

    /**
     * Sizes the icon for the current decoration mode. It does not store size in iconSizeValue, so
     * the icon and iconDecorationSize setters later resize with iconSizeValue again.
     */
    fun setIconSize(size: Int) {
        require(size >= 0) {
            "iconSize cannot be less than 0"
        }

        if (iconDecorationSize > 0) {
            // Centres the icon in the decoration square: a decoration of 48 px and an icon of 24
            // px give 12 px of padding on every side.
            val padding = (iconDecorationSize - size) / 2
            iconView.setPadding(padding, padding, padding, padding)
        } else {
            // Without a decoration the view itself becomes size by size; a wide icon then widens
            // it, e.g. size 24 with a 60×20 icon gives a width of 72.
            iconView.layoutParams.height = size
            iconView.layoutParams.width = size
            // A worded face, wider than high (a download's), keeps its proportions at that height.
            icon?.takeIf { it.intrinsicWidth > it.intrinsicHeight && it.intrinsicHeight > 0 }
                ?.let { iconView.layoutParams.width = size * it.intrinsicWidth / it.intrinsicHeight }
            requestLayout()
        }
    }

    var maxLines: Int
        get() = textView.maxLines
        set(value) {
            textView.maxLines = value
        }

    var orientation: Int
        get() = container.orientation
        set(value) {
            container.orientation = value
            updateIconMargins()
        }

    var paddingHorizontal: Int
        get() = 0
        set(value) = setContentPadding(value, contentPaddingTop, value, contentPaddingBottom)

    var paddingVertical: Int
        get() = 0
        set(value) = setContentPadding(contentPaddingLeft, value, contentPaddingRight, value)

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.setTextOrHideIfEmpty(value)
            updateIconMargins()
        }

    /**
     * Goes through the text property, so the icon margins follow the new text.
     */
    fun setText(resId: Int) {
        text = context.getString(resId)
    }

    /**
     * Last appearance applied; the constructor passes -1 when the attribute is absent outside edit
     * mode.
     */
    var textAppearance: Int = -1
        set(value) {
            field = value
            TextViewCompat.setTextAppearance(textView, value)
        }

    var textColor: ColorStateList?
        get() = textView.textColors
        set(value) {
            textView.setTextColor(value)
        }

    fun setTextColor(color: Int) {
        textColor = ColorStateList.valueOf(color)
    }

    var textSize: Float
        get() = textView.textSize
        set(value) {
            textView.textSize = value
        }

    /**
     * Kept untinted; updateIconDrawable tints a wrapped copy for display, so each tint change
     * starts again from this drawable.
     */
    var icon: Drawable? = null
        set(value) {
            field = value
            // A null icon collapses the icon view, so it takes no space next to the text.
            iconView.visibility = if (value != null) View.VISIBLE else View.GONE
            // The icon's bounds follow its proportions (setIconSize).
            setIconSize(iconSizeValue)
            updateIconDrawable()
        }

    var iconMargin = 0
        set(value) {
            field = value
            updateIconMargins()
        }

    var iconTint: ColorStateList? = null
        set(value) {
            field = value
            updateIconDrawable()
        }

    init {
        isFocusable = true
        isClickable = true

        // Inflates into this card, so the child lookups below must come after it.
        LayoutInflater.from(context).inflate(R.layout.view_calltoaction, this, true)

        container = findViewById(R.id.linearLayout_callToAction)
        textView = findViewById<TextView>(R.id.textView_callToAction_text)
        iconView = findViewById<ForegroundImageView>(R.id.imageView_callToAction_icon)

        val context: Context = context
        // Attributes not set in the layout fall back to the theme's primaryCallToActionViewStyle.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CallToActionView, R.attr.primaryCallToActionViewStyle, 0)

        val orientation = a.getInt(3, 0)
        val paddingHorizontal = a.getDimensionPixelSize(16, 0)
        val paddingVertical = a.getDimensionPixelSize(17, 0)

        textView.ellipsize = TextUtils.TruncateAt.END
        val text = a.getString(4)
        // Edit-mode fallbacks give the layout preview a button text appearance and white text when
        // no attribute is set.
        val textAppearance = a.getResourceId(
            0,
            if (isInEditMode) R.style.TextAppearance_MaterialComponents_Button else -1
        )
        val textColorList = AppUtils.resolveColorStateList(a, context, 2)
            ?: if (isInEditMode) ColorStateList.valueOf(Color.WHITE) else null
        // -1 when absent; applyStyle skips negative sizes, so the size from the text appearance is
        // kept.
        val textSize = a.getDimensionPixelSize(1, -1).toFloat()
        // No attribute means no line limit.
        val maxLines = a.getInt(5, Int.MAX_VALUE)

        // getOrNull turns a missing attribute (-1) or an out-of-range value into no decoration.
        val textDecoration = LinkStyle.values().getOrNull(a.getInteger(18, -1))

        val iconDecorationSize = a.getDimensionPixelSize(10, 0)
        val iconSize = a.getDimensionPixelSize(14, 0)
        val icon = AppUtils.resolveDrawable(a, context, 6)
        val iconMargin = a.getDimensionPixelSize(13, 0)
        val iconTint = AppUtils.resolveColorStateList(a, context, 15)

        // One shape shared by the decoration background and the border, so both outline the same
        // form.
        val decorationShapeModel = ShapeAppearanceModel.builder(
            context,
            a.getResourceId(9, 0),
            0
        ).build()
        val iconDecorationBackgroundNormal = AppUtils.resolveColorStateList(a, context, 7)
        val iconDecorationBackgroundPressed = AppUtils.resolveColorStateList(a, context, 8)
        // A background needs both colours: the pressed colour ripples over a shape filled with the
        // normal colour; with either colour missing there is no background.
        val iconDecorationBackground = if (iconDecorationBackgroundNormal != null && iconDecorationBackgroundPressed != null) {
            val back = MaterialShapeDrawable(decorationShapeModel)
            back.setFillColor(iconDecorationBackgroundNormal)

            RippleDrawable(iconDecorationBackgroundPressed, back, null)
        } else {
            null
        }
        val iconDecorationBorderColor = AppUtils.resolveColorStateList(a, context, 11)
        val iconDecorationBorderWidth = a.getDimensionPixelSize(12, 0)
        // The border is a transparent shape with only a stroke, set as the icon view's foreground
        // over the icon; it needs both a colour and a positive width.
        val iconDecoration: Drawable? = if (iconDecorationBorderColor != null && iconDecorationBorderWidth > 0) {
            MaterialShapeDrawable(decorationShapeModel).apply {
                setFillColor(ColorStateList.valueOf(Color.TRANSPARENT))
                setStrokeColor(iconDecorationBorderColor)
                setStrokeWidth(iconDecorationBorderWidth.toFloat())
            }
        } else {
            null
        }

        // additionalState is still null here, since its initializer runs before this block.
        defaultStyle = Style(
            additionalState,
            orientation,
            paddingHorizontal,
            paddingVertical,
            text,
            textAppearance,
            textColorList,
            textDecoration,
            textSize,
            maxLines,
            iconDecorationSize,
            iconSize,
            icon,
            iconMargin,
            iconTint,
            iconDecorationBackground,
            iconDecoration
        )

        applyStyle(defaultStyle)

        // Recycled only after every value has been read into the style; the TypedArray must not be
        // used after this.
        a.recycle()
    }

    /**
     * Assigns every property from style, each setter doing its own view update.
     */
    fun applyStyle(style: Style) {
        additionalState = style.additionalState
        orientation = style.orientation
        paddingHorizontal = style.paddingHorizontal
        paddingVertical = style.paddingVertical
        text = style.text
        textAppearance = style.textAppearance
        textColor = style.textColor
        // A decoration runs its own applyStyle and adds the underline flag; a null decoration
        // leaves the paint flags as they are.
        style.textDecoration?.also {
            it.applyStyle()
            textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        if (style.textSize >= 0) {
            // Pixel units, since the attribute was read as a pixel dimension; the textSize
            // property would treat the value as sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize)
        }

        maxLines = style.maxLines
        // Must be set before iconDecorationSize and icon, whose setters call setIconSize with this
        // value.
        iconSizeValue = style.iconSize
        iconDecorationSize = style.iconDecorationSize
        icon = style.icon
        // Set after text and orientation, whose setters already recomputed the margins with the
        // previous iconMargin.
        iconMargin = style.iconMargin
        iconTint = style.iconTint
        iconDecorationBackground = style.iconDecorationBackground
        iconDecoration = style.iconDecoration
    }

    private fun updateIconDrawable() {
        var coloredIcon = icon

        if (coloredIcon != null && iconTint != null) {
            // Wrapped and mutated so the tint stays on this copy and does not reach other users of
            // the same drawable.
            coloredIcon = DrawableCompat.wrap(coloredIcon)
                .mutate()
            DrawableCompat.setTintList(coloredIcon, iconTint)
        }

        iconView.setImageDrawable(coloredIcon)
    }

    /**
     * The gap sits between icon and text only when there is text: at the icon's end when
     * horizontal, below it when vertical; otherwise both margins are 0.
     */
    private fun updateIconMargins() {
        val text = text

        var marginEnd = 0
        var marginBottom = 0

        if (!text.isNullOrEmpty()) {
            when (orientation) {
                LinearLayout.HORIZONTAL -> marginEnd = iconMargin
                LinearLayout.VERTICAL -> marginBottom = iconMargin
            }
        }

        val params = iconView.layoutParams as MarginLayoutParams
        val marginStart = params.marginStart
        val marginTop = params.topMargin
        params.marginStart = marginStart
        params.topMargin = marginTop
        params.marginEnd = marginEnd
        params.bottomMargin = marginBottom
        // Reassigning the params makes the icon view lay out again with the new margins.
        iconView.layoutParams = params
    }

    /**
     * Reserves room for the extra states and merges them in; with two extra states the array is
     * created with extraSpace + 2 free slots.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val state = additionalState ?: return super.onCreateDrawableState(extraSpace)
        val drawableState = super.onCreateDrawableState(extraSpace + state.size)
        View.mergeDrawableStates(drawableState, state)
        return drawableState
    }

    override fun performClick(): Boolean {
        // Calls the card's toggle() first, then the normal click handling that runs the click
        // listener.
        toggle()
        return super.performClick()
    }

    /**
     * Snapshot of every value applyStyle assigns; a negative textSize means the current size is
     * kept.
     */
    data class Style(
        val additionalState: IntArray?,
        val orientation: Int,
        val paddingHorizontal: Int,
        val paddingVertical: Int,
        val text: CharSequence?,
        val textAppearance: Int,
        val textColor: ColorStateList?,
        val textDecoration: LinkStyle?,
        val textSize: Float,
        val maxLines: Int,
        val iconDecorationSize: Int,
        val iconSize: Int,
        val icon: Drawable?,
        val iconMargin: Int,
        val iconTint: ColorStateList?,
        val iconDecorationBackground: Drawable?,
        val iconDecoration: Drawable?,
    )
}
