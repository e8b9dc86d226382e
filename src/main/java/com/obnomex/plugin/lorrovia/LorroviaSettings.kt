package com.obnomex.plugin.lorrovia

import android.content.Context
import app.config.ConfigStore
import fr.evradex.app.R

/**
 * The feedback form to open from the settings, set by the app-launch config. Null when the key is
 * missing or empty, and then no feedback entry is offered.
 */
val ConfigStore.lorroviaFeedbackFormId: String?
    get() = getStringOrDefault("lorroviaFeedbackFormId", "").takeIf { it.isNotEmpty() }

/**
 * The SDK app id that the app's resources carry. Null when it is empty.
 */
val Context.lorroviaAppId: String?
    get() = getString(R.string.lorrovia_app_id).takeIf { it.isNotEmpty() }
