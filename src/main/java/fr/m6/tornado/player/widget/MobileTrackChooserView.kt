/*
 * Styles a track chooser with a rounded rectangle background. The corner radius comes from the
 * theme's medium component corner size, and the fill is the theme's tertiary color. The
 * constructor takes the audio and subtitle radio groups from the view hierarchy and hands them to
 * the base class.
 */
package fr.m6.tornado.player.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.RadioGroup
import fr.evradex.app.R
import player.ui.BaseTrackChooserView
import app.util4.tertiaryColor

class MobileTrackChooserView : BaseTrackChooserView {
    override fun getLayoutId() = R.layout.view_trackchooser

    override val radioButtonLayoutId get() = R.layout.view_trackchooser_radiobutton

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        R.attr.tracksContainerStyle
    ) {
        audioRadioGroup = findViewById<RadioGroup>(R.id.radioGroup_trackChooser_audio)
        subtitlesRadioGroup = findViewById<RadioGroup>(R.id.radioGroup_trackChooser_subtitles)

        // resolveAttribute with resolveRefs true follows theme references, so the TypedValue holds
        // a final dimension.
        val cornerSizeValue = TypedValue().apply {
            context.theme.resolveAttribute(R.attr.cornerSizeMediumComponent, this, true)
        }
        // This converts the dimension to pixels for the current display; for example, 8dp at
        // density 2 gives 16px.
        val cornerSize = cornerSizeValue.getDimension(context.resources.displayMetrics)

        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = cornerSize
            setColor(context.theme.tertiaryColor(cornerSizeValue))
        }
    }
}
