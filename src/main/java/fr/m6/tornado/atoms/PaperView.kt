/*
 * Wraps its inflated content in a MaterialCardView that becomes its only child. The view's context
 * is themed with the theme that paperTheme points to. When inflation finishes, the card's size,
 * gravity and margins are read from paperViewStyle. Every inflated child is then moved into the
 * card. onFinishInflate is final, so subclasses cannot skip this reparenting. Views added in code
 * after inflation remain direct children of this frame.
 */
package fr.m6.tornado.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.FrameLayout

import androidx.core.view.children

import app.util4.resolveAttributeValue
import com.google.android.material.card.MaterialCardView


import app.util4.ThemeUtils

import fr.evradex.app.R

open class PaperView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    FrameLayout(
        ContextThemeWrapper(
            ctx,
            ctx.theme.resolveAttributeValue(R.attr.paperTheme)!!.resourceId
        ),
        attrs
    ) {
    /**
     * The card is built with the themed context, so its style resolves against paperTheme.
     */
    private val cardView = MaterialCardView(context, null, R.attr.paperViewStyle)


    final override fun onFinishInflate() {
        super.onFinishInflate()
        // With null attrs, these values come only from the style and theme, never from the XML
        // tag.
        context.obtainStyledAttributes(null, R.styleable.PaperView, R.attr.paperViewStyle, 0).run {
            val topMargin = getDimensionPixelSize(3, 0)
            val bottomMargin = getDimensionPixelSize(4, 0)
            val startMargin = getDimensionPixelSize(5, 0)
            val endMargin = getDimensionPixelSize(6, 0)

            // This overload throws if the attribute is missing; the string is only the name used
            // in that error.
            val layoutWidth = getLayoutDimension(1, "layout_width_paper")
            val layoutHeight = getLayoutDimension(2, "layout_height_paper")
            val layoutGravity = getInt(0, 0)

            val cardLp = LayoutParams(layoutWidth, layoutHeight, layoutGravity)
            cardLp.topMargin = topMargin
            cardLp.bottomMargin = bottomMargin
            cardLp.marginStart = startMargin
            cardLp.marginEnd = endMargin

            // we add an empty view into the base view
            // then reparent children of cardview from base view into the card view

            val children = children.toList()

            // The snapshot is taken first because a view that still has a parent cannot be added
            // to the card.
            removeAllViews()
            // Index -1 appends the card, and after removeAllViews the card is the frame's only
            // child.
            addView(cardView, -1, cardLp)
            children.forEach {
                // The card is itself a FrameLayout, so each child keeps its existing layout
                // params.
                cardView.addView(it)
            }
            // The TypedArray is recycled only after all reads and must not be used afterwards.
            recycle()
        }
    }
}
