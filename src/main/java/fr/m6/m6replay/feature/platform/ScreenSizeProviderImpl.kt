/*
 * Reads the display's pixel width and height once, when the object is built. It returns those
 * stored values on every later call.
 */
package fr.m6.m6replay.feature.platform

import android.content.Context

import deviceinfo.PlatformInfoProvider

class ScreenSizeProviderImpl(context: Context) : PlatformInfoProvider {
	private val width = context.resources.displayMetrics.widthPixels
	private val height = context.resources.displayMetrics.heightPixels


	override fun getScreenWidth(): Int = width

	override fun getScreenHeight(): Int = height
}
