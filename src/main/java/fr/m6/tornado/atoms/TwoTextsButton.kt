/*
 * A card-shaped button showing a title over a subtitle, inflated from a layout. At construction,
 * the card is made clickable and focusable. Its enabled state, background, content padding and
 * each text's appearance, colour and caps are all read from one TypedArray with
 * twoTextsButtonStyle as the default style. Each text gets its appearance first and then the
 * explicit overrides. The TypedArray is recycled at the end.
 */
package fr.m6.tornado.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.google.android.material.card.MaterialCardView


import app.utils.AppUtils

import fr.evradex.app.R

class TwoTextsButton @JvmOverloads constructor(ctx: Context, attrs: AttributeSet?) :
    MaterialCardView(ctx, attrs, R.attr.twoTextsButtonStyle) {
    private val titleView: TextView
    private val subtitleView: TextView

    init {

        // Both flags are set so the card takes touch and focus like a button.
        isFocusable = true
        isClickable = true
        // attachToRoot is true, so the block runs on this card and the lookups search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_twotextsbutton, this, true).apply {
            titleView = findViewById(R.id.textview_twotextsbutton_title)
            subtitleView = findViewById(R.id.textview_twotextsbutton_subtitle)

            // The indices below are positions in R.styleable.TwoTextsButton, read with
            // twoTextsButtonStyle as the default style.
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.TwoTextsButton,
                R.attr.twoTextsButtonStyle,
                0
            ).apply {
                // If the attribute is absent, the current enabled state is kept.
                isEnabled = getBoolean(0, isEnabled)

                val backgroundColor = AppUtils.resolveColorStateList(this, context, 1)

                val titleTextAppearance = getResourceId(8, 0)
                val titleTextColor = AppUtils.resolveColorStateList(this, context, 9)
                val titleIsAllCaps = getBoolean(7, false)

                val subtitleTextAppearance = getResourceId(5, 0)
                val subtitleTextColor = AppUtils.resolveColorStateList(this, context, 6)
                val subtitleIsAllCaps = getBoolean(4, false)

                val verticalPadding = getDimensionPixelSize(3, 0)
                // One value serves both sides: horizontal 16 and vertical 8 give content padding
                // of 16, 8, 16, 8.
                val horizontalPadding = getDimensionPixelSize(2, 0)

                setContentPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

                titleView.apply {
                    // The appearance is applied first, so an explicit colour overrides it; without
                    // one, the appearance's colour stays. Caps is always set afterwards, so its
                    // attribute (default false) wins over the appearance.
                    TextViewCompat.setTextAppearance(this, titleTextAppearance)
                    if (titleTextColor != null) {
                        setTextColor(titleTextColor)
                    }
                    isAllCaps = titleIsAllCaps
                }
                subtitleView.apply {
                    // The subtitle follows the same order: appearance, then an optional colour,
                    // then the caps flag.
                    TextViewCompat.setTextAppearance(this, subtitleTextAppearance)
                    if (subtitleTextColor != null) {
                        setTextColor(subtitleTextColor)
                    }
                    isAllCaps = subtitleIsAllCaps
                }

                setCardBackgroundColor(backgroundColor)

                // Recycling comes last because the TypedArray cannot be read after it.
                recycle()
            }
        }
    }
}
