/*
 * Stores one of three payloads in four shared untyped fields, chosen by kind: a URI, action and
 * MIME type (0), lazy values keyed in a map (2), or an ordered account settings menu built from
 * resources and remote flags (4). Each constructor fills the fields for its kind, and each
 * accessor casts them on the assumption that the matching constructor ran.
 */
package app.settings2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.RemoteConfig
import fr.evradex.app.R
import app.settings.ui.SettingsItem

/**
 * Holder whose meaning depends on [kind]: a deep link request (0), a lazy value holder (2) or the
 * account settings menu (4). (The in-app message asset handler that R8 had merged in here belongs
 * to the push SDK.)
 */
class SettingsNavigator {
	/**
	 * Decides how primary, secondary and tertiary are read; any kind other than 0, 2 or 4 leaves
	 * them null.
	 */
	var kind: Int = 0
	var primary: Any? = null
	var secondary: Any? = null
	var tertiary: Any? = null

	/**
	 * tertiary stays null here, so getCurrentValue returns null until a key is assigned to it.
	 */
	constructor() {
		val mode = LazyThreadSafetyMode.NONE
		this.kind = 2
		this.primary = mode
		this.secondary = HashMap<Any?, Any?>()
	}

	/**
	 * Walks the menu map in insertion order, so labels follow the order the kind 4 constructor
	 * added them.
	 */
	fun getEnabledLabels(): List<String> {
		val list = ArrayList<String>()
		for (item in (secondary as LinkedHashMap<String, SettingsItem>).values) {
			if (item.enabled) {
				list.add(item.label)
			}
		}
		return list
	}

	/**
	 * The index counts only enabled keys held in tertiary, not every map entry; an index outside
	 * that list throws.
	 */
	fun getItemAt(index: Int): SettingsItem? {
		val key = (tertiary as List<*>)[index] as String
		return (secondary as LinkedHashMap<*, *>)[key] as SettingsItem?
	}

	/**
	 * Returns null when no key is set or the map holds no Lazy under it; otherwise forces that
	 * Lazy.
	 */
	fun getCurrentValue(): Any? {
		val key = this.tertiary
		var value: Any? = null
		if (key != null) {
			val holder = (secondary as HashMap<*, *>)[key] as Lazy<*>?
			if (holder != null) {
				value = holder.value
			}
		}
		return value
	}

	override fun toString(): String {
		return when (kind) {
			0 -> {
				val builder = StringBuilder().append("NavDeepLinkRequest").append("{")
				if (primary as Uri? != null) {
					builder.append(" uri=")
					builder.append((primary as Uri?).toString())
				}
				if (secondary as String? != null) {
					builder.append(" action=")
					builder.append(secondary as String?)
				}
				if (tertiary as String? != null) {
					builder.append(" mimetype=")
					builder.append(tertiary as String?)
				}
				// With a uri and an action only, this yields "NavDeepLinkRequest{ uri=<uri>
				// action=<action> }".
				builder.append(" }").toString()
			}
			else -> super.toString()
		}
	}

	constructor(uri: Uri?, action: String?, mimeType: String?) {
		this.kind = 0
		this.primary = uri
		this.secondary = action
		this.tertiary = mimeType
	}

	constructor(intent: Intent) : this(intent.data, intent.action, intent.type)

	constructor(context: Context, kind: Int) {
		this.kind = kind
		// Only kind 4 builds the menu.
		if (kind != 4) {
			return
		}
		this.primary = context
		val map = LinkedHashMap<String, SettingsItem>()
		val account = SettingsItem.create((primary as Context).getString(R.string.settings_account_text), "mes-informations")
		map["mes-informations"] = account
		val editTitle = (primary as Context).getString(R.string.settings_accountEdit_title)
		map["editer"] = SettingsItem(editTitle, "editer", false, account)
		val passwordTitle = (primary as Context).getString(R.string.settings_accountPasswordChange_title)
		map["editer-mot-de-passe"] = SettingsItem(passwordTitle, "editer-mot-de-passe", false, account)
		map["ma-selection"] = SettingsItem.create((primary as Context).getString(R.string.settings_selection_text), "ma-selection")
		// The entry is added only when the flag is exactly 1, which shifts the positions of every
		// later menu entry.
		if (RemoteConfig.instance.getInt("freemiumOn") == 1) {
			map["mes-abonnements"] = SettingsItem.create((primary as Context).getString(R.string.settings_subscriptions_text), "mes-abonnements")
		}
		map["mes-preferences"] = SettingsItem.create((primary as Context).getString(R.string.settings_mySettings_text), "mes-preferences")
		if (RemoteConfig.instance.getInt("pairingOn") == 1) {
			map["sync-tv"] = SettingsItem.create((primary as Context).getString(R.string.settings_pairing_text), "sync-tv")
		}
		this.secondary = map
		// Entry i of tertiary is the value of the i-th enabled item in map order, and it matches
		// that item's map key.
		val items = ArrayList((secondary as LinkedHashMap<String, SettingsItem>).values)
		val keys = ArrayList<String>()
		for (item in items) {
			if (item.enabled) {
				keys.add(item.value)
			}
		}
		this.tertiary = keys
	}
}
