package fr.m6.m6replay.media.control.configurator

import android.content.Context

import fr.m6.m6replay.media.control.ErrorControl

/**
 * Configuration to apply to the error control.
 *
 */
data class ErrorConfig(
        val context: Context,
        val control: ErrorControl,
        val code: String?,
        val message: String?,
        val button1Text: String?,
        val button2Text: String?,
        val drawablePath: String?,
        val button1Action: Runnable?,
        val button2Action: Runnable?)
