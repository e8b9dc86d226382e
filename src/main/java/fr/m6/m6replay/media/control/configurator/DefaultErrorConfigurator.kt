/*
 * Fills an ErrorControl from an ErrorConfig. It first resets the control, then sets the
 * background, logo, title, description, error code and up to two buttons. Without a drawable path
 * it shows a header logo sized for the device and a default title; with one, it hides the title
 * and loads the logo from that path. Button text is only set when that button has an action.
 */
package fr.m6.m6replay.media.control.configurator

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View

import androidx.core.content.ContextCompat

import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.drawable.HeaderLogoHandler
import fr.m6.m6replay.drawable.HeaderLogoType
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.media.control.ErrorControl
import fr.m6.m6replay.model.DeviceType
import fr.m6.m6replay.model.Theme
import fr.evradex.app.R
import fr.m6.m6replay.util.isZEnabled

/**
 * Default [ErrorControl] configurator.
 *
 */
class DefaultErrorConfigurator : ErrorConfigurator {
    fun configureError(config: ErrorConfig) {
        val (context, control, _, message, button1Text: String?, button2Text: String?, drawablePath, button1Action, button2Action) = config
        control.reset()
        // The error colour background is applied only when isZEnabled is false; otherwise no
        // background is set here after the reset.
        if (!context.resources.isZEnabled) {
            control.setImageBackground(ColorDrawable(ContextCompat.getColor(context, R.color.color_player_error)))
        }
        if (drawablePath == null) {
            // Logo
            val logoType = if (AppManager.SingletonHolder.sInstance.mDeviceType == DeviceType.PHONE) {
                HeaderLogoType.TYPE_MEDIUM
            } else {
                HeaderLogoType.TYPE_XLARGE
            }
            // Either the factory or its result may be null, and in both cases the logo is cleared
            // with setLogo(null).
            val headerLogo = HeaderLogoHandler.factory?.create(context, logoType)
            if (headerLogo != null) {
                headerLogo.setStartColor(Theme.DEFAULT_H1_COLOR)
                control.setLogo(headerLogo.getDrawable())
            } else {
                control.setLogo(null)
            }

            // Title
            control.setTitleVisibility(View.VISIBLE)
            control.setTitle(context.getString(R.string.player_defaultError_title))
        } else {
            // No title
            control.setTitleVisibility(View.GONE)

            // Logo loaded from the drawable path
            control.setLogo(BundleDrawable.loadBitmap(context, drawablePath, null)?.let {
                BundleDrawable(BitmapDrawable(context.resources, it), 0, BundleDrawable.ScaleMode.CENTER)
            })
        }

        // Description
        control.setDescription(message ?: context.getString(R.string.player_load_error))

        // Error code
        control.setErrorCode(config.code)

        // Button(s)
        control.setButton1Text(if (button1Action != null) button1Text ?: context.getString(R.string.all_retry) else null)
        // Button 1 falls back to the retry string when it has an action but no text, while button
        // 2 has no fallback. Without an action, each button gets null text even if text was
        // configured.
        control.setButton2Text(if (button2Action != null) button2Text else null)
        control.setButton1Action(button1Action)
        control.setButton2Action(button2Action)
        // This checks the raw button1Text, not the retry fallback. So with an action but null
        // text, the button shows the retry label and keeps its drawable.
        button1Text?.let {
            // Remove drawable if a text is provided
            control.setButton1Drawable(0)
        }
        button2Text?.let {
            // Remove drawable if a text is provided
            control.setButton2Drawable(0)
        }
    }
}
