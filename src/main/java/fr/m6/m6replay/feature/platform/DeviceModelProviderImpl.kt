/*
 * Reports the device model as manufacturer and model joined by a vertical bar.
 */
package fr.m6.m6replay.feature.platform

import android.os.Build

import deviceinfo.DeviceInfoProvider

class DeviceModelProviderImpl : DeviceInfoProvider {
	val deviceModel = "${Build.MANUFACTURER}|${Build.MODEL}"
	override fun getModel()  = deviceModel
}
