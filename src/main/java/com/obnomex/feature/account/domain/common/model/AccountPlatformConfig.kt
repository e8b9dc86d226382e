/*
 * Reads the registration source from a string resource once, at construction, and exposes it
 * unchanged.
 */
package com.obnomex.feature.account.domain.common.model

import android.content.Context
import fr.evradex.app.R
import platform.AccountPlatform

class AccountPlatformConfig(context: Context) : AccountPlatform {

    override val registrationSource: String = context.getString(R.string.platform_registration_source)
}
