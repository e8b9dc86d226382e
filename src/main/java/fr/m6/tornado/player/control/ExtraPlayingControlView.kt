/*
 * A frame layout that inflates a layout holding one extra button and lets the host set that
 * button's label and click action.
 */
package fr.m6.tornado.player.control

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import fr.evradex.app.R

class ExtraPlayingControlView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val extraButton: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_control_player_playing_extra, this, true)
        extraButton = findViewById(R.id.extraButton_sydaNix)
    }

    fun setButtonText(text: String?) {
        extraButton.text = text
    }

    /**
     * Always installs a wrapper listener, so passing null leaves the button clickable but doing
     * nothing on click.
     */
    fun setButtonClickListener(listener: (() -> Unit)?) {
        extraButton.setOnClickListener { listener?.invoke() }
    }
}
