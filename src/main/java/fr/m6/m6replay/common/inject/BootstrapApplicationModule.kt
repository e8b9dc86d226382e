/*
 * Seeds a dependency scope with the Application, bound both as Application and as Context, and
 * with qualified String values: the OS release, the app's version name and code, and the customer,
 * launch, parameter, capacity-token and language strings taken from resources. Each value is read
 * once, when the module is constructed, and is bound as a fixed instance. A later change, such as
 * resources resolving differently after a locale switch, does not update what injectees receive.
 */
package fr.m6.m6replay.common.inject

import android.app.Application
import android.content.Context
import android.os.Build

import fr.m6.m6replay.common.inject.annotation.AppLanguageCode
import fr.m6.m6replay.common.inject.annotation.ApplaunchName
import fr.m6.m6replay.common.inject.annotation.CapacityToken
import fr.m6.m6replay.common.inject.annotation.CustomerName
import fr.m6.m6replay.common.inject.annotation.CustomerParameter
import fr.m6.m6replay.common.inject.annotation.OSVersion
import fr.m6.m6replay.common.inject.annotation.VersionCode
import fr.m6.m6replay.common.inject.annotation.VersionName
import fr.m6.m6replay.media.getCurrentVersionCode
import fr.m6.m6replay.media.getCurrentVersionName
import fr.evradex.app.R

import toothpick.config.Module

class BootstrapApplicationModule(application: Application) : Module() {
    init {
        bind(Application::class.java).toInstance(application)

        // Injectees that ask for a plain Context get the application object here, never an
        // activity.
        bind(Context::class.java).toInstance(application)

        bind(String::class.java).withName(OSVersion::class.java).toInstance(Build.VERSION.RELEASE)

        bind(String::class.java).withName(VersionName::class.java).toInstance(getCurrentVersionName(application))
        // The version code is turned into text by toString(), so it must be injected as a String
        // under VersionCode, not as a number.
        bind(String::class.java).withName(VersionCode::class.java).toInstance(getCurrentVersionCode(application).toString())

        bind(String::class.java).withName(CustomerName::class.java).toInstance(application.getString(R.string.all_customerName))
        // The same name under the qualifier that DevicesServer and ContinuousWatchingServer read.
        bind(String::class.java).withName(com.obnomex.utils.platform.inject.CustomerName::class.java)
            .toInstance(application.getString(R.string.all_customerName))
        bind(String::class.java).withName(ApplaunchName::class.java).toInstance(application.getString(R.string.all_applaunchName))
        bind(String::class.java).withName(CustomerParameter::class.java).toInstance(application.getString(R.string.all_customerParameter))
        bind(String::class.java).withName(CapacityToken::class.java).toInstance(application.getString(R.string.all_capacityToken))
        bind(String::class.java).withName(AppLanguageCode::class.java).toInstance(application.resources.getString(R.string.all_appLanguageCode))
    }
}
