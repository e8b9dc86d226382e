/*
 * Wraps a single skip button inflated from a layout, letting the owner set its label and its click
 * action.
 */
package fr.m6.tornado.player.control

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import fr.evradex.app.R

class SkipView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : FrameLayout(context, attrs) {

    private val skipButton: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_control_player_playing_skip, this, true)
        skipButton = findViewById(R.id.skipButton_sydaNix)
    }

    fun setButtonClickListener(function: (() -> Unit)?) {
        // Each call replaces the previous listener. With a null function, the button still takes
        // clicks but does nothing.
        skipButton.setOnClickListener {
            function?.invoke()
        }
    }

    fun setButtonText(text: String?) {
        skipButton.text = text
    }

}
