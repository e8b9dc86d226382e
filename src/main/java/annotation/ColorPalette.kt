/*
 * Builds the drawing palette row: marker and pencil swatches, a spacer and a color picker, all in
 * one LinearLayout. Each swatch shows a state-list drawable. Its selected state is a two-layer
 * image, a tintable color layer under an outline tinted with colors.text, and its unselected state
 * is a separate tinted icon. Choosing a color forwards a ColorEvent through onColorSelected, then
 * retints the color layer of both swatches so they preview it. At the end of createView the first
 * picker color and the marker are clicked, so a handler must be assigned beforehand to receive
 * those initial choices.
 */
package annotation

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import colorpicker.ColorPickerView
import com.lorrovia.sdk.ixrarex.sdk.form.model.UbColors
import fr.evradex.app.R
import tool.ToolPalette
import util.DrawableUtils

internal class ColorPalette(private val colors: UbColors) : ToolPalette<PaintEvent> {

    /**
     * Receives color events from the picker; the default no-op silently drops any event raised
     * before a handler is assigned.
     */
    var onColorSelected: (PaintEvent) -> Unit = {}

    override fun createView(context: Context): View {
        val markerResId = R.drawable.ub_marker_color
        val markerOutlineResId = R.drawable.ub_marker_outline
        // Kept outside the state drawable so the picker callback can still reach its layer 0 and
        // retint it on every color choice.
        val markerDrawableLayers = createLayers(context, markerResId, markerOutlineResId)

        val pencilResId = R.drawable.ub_pencil_color
        val pencilOutlineResId = R.drawable.ub_pencil_outline
        val pencilDrawableLayers = createLayers(context, pencilResId, pencilOutlineResId)

        val markerDrawable = createStateDrawable(context, markerDrawableLayers, R.drawable.ub_marker_inactive)
        val pencilDrawable = createStateDrawable(context, pencilDrawableLayers, R.drawable.ub_pencil_inactive)

        // Pixel sizes read from dimens, later converted to floats for the StrokeWidthEvent that
        // each swatch carries.
        val markerStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.ub_marker_stroke_width)
        val pencilStrokeWidth = context.resources.getDimensionPixelSize(R.dimen.ub_pencil_stroke_width)

        val markerPadding = context.resources.getDimensionPixelSize(R.dimen.ub_marker_padding_sides)
        val pencilPadding = context.resources.getDimensionPixelSize(R.dimen.ub_pencil_padding_sides)

        val linearLayout = LinearLayout(context).apply {
            gravity = Gravity.CENTER
        }

        val markerColorSwatch =
            createSwatch(linearLayout, markerDrawable, markerPadding, PaintEvent.StrokeWidthEvent(markerStrokeWidth.toFloat()))
        val pencilColorSwatch =
            createSwatch(linearLayout, pencilDrawable, pencilPadding, PaintEvent.StrokeWidthEvent(pencilStrokeWidth.toFloat()))

        linearLayout.apply {
            addView(markerColorSwatch)
            addView(pencilColorSwatch)
            addView(Space(context).apply {
                // Fixed-width gap, one pixel tall, separating the two swatches from the color
                // picker.
                layoutParams = LinearLayout.LayoutParams(context.resources.getDimensionPixelSize(R.dimen.ub_paint_space_width), 1)
            })
        }

        val colorPicker =  ColorPickerView(
            context, colors.text, colors.card
        )
        colorPicker .apply {
            layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
            // The chosen color arrives as an int and is used unchanged both as the ColorEvent
            // payload and as the tint for the swatches.
            setOnColorSelected { id ->
                onColorSelected.invoke(PaintEvent.ColorEvent(id))

                // Only layer 0 is tinted, so the outline layer keeps its colors.text tint.
                DrawableCompat.setTint(
                    markerDrawableLayers.getDrawable(0),
                    id
                )
                DrawableCompat.setTint(
                    pencilDrawableLayers.getDrawable(0),
                    id
                )

                // Invalidating redraws both swatches so the new tint shows at once, whether or not
                // they are selected.
                markerColorSwatch.invalidate()
                pencilColorSwatch.invalidate()
            }
        }.also { linearLayout.addView(it) }

        // select the first color and the marker by default
        colorPicker.getChildAt(0).performClick()
        markerColorSwatch.performClick()

        return linearLayout
    }

    /**
     * Stacks the drawable for id, left untinted, as the bottom layer and id2 tinted with
     * colors.text on top; the bottom layer is the one later tinted with the chosen color.
     */
    private fun createLayers(
        context: Context,
        @DrawableRes id: Int,
        @DrawableRes id2: Int
    ): LayerDrawable {
        val markerDrawableShadow = VectorDrawableCompat.create(context.resources, id, context.theme)
        val markerDrawableOutline = DrawableUtils.getTintedDrawable(context, id2, colors.text, true)
        return LayerDrawable(arrayOf(markerDrawableShadow, markerDrawableOutline))
    }

    /**
     * Wraps the drawable in an ImageView padded only left and right by sides, and hands the
     * palette, its event, the view itself and the parent group to EventClickListener.
     */
    private fun createSwatch(
        viewGroup: ViewGroup,
        drawable: Drawable,
        sides: Int,
        event: PaintEvent
    ) = ImageView(viewGroup.context).apply {
        setImageDrawable(drawable)
        setOnClickListener(EventClickListener(this@ColorPalette, event, this, viewGroup))
        setPadding(sides, 0, sides, 0)
    }

    /**
     * The negated attribute makes the first entry match whenever state_selected is absent, so an
     * unselected swatch shows the plain tinted icon and a selected one shows the colored layers.
     */
    private fun createStateDrawable(context: Context, selectedDrawable: Drawable, @DrawableRes unselectedDrawableId: Int): Drawable {
        val unselectedDrawable = DrawableUtils.getTintedDrawable(context, unselectedDrawableId, colors.text, true)

        return StateListDrawable().apply {
            addState(intArrayOf(-android.R.attr.state_selected), unselectedDrawable)
            addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        }
    }
}
