/*
 * Gives the account a device name from the first non-empty source. That source is the system
 * device name, then the Bluetooth name, then manufacturer and model.
 */
package fr.m6.m6replay.feature.platform

import android.content.Context
import android.os.Build
import android.provider.Settings

import account.AccountName

class AndroidDeviceNameProvider(private val context: Context) : AccountName {
	/**
	 * Worked out on the first read of name and reused afterwards.
	 */
	private val deviceNameLazy = lazy {
		val globalDeviceName: String? = try {
			Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME)
		} catch (e : Exception) {
			null
		}

		val bleName: String? = try {
			Settings.Secure.getString(context.getContentResolver(), "bluetooth_name")
		}  catch (e : Exception) {
			null
		}
		val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"


		// Empty and null values are skipped. With an empty global name and a Bluetooth name
		// "Phone", the result is "Phone".
		listOf(globalDeviceName, bleName).firstOrNull {
			!it.isNullOrEmpty()
		} ?: deviceName
	}

	override val name: String
		get() = deviceNameLazy.value

}
