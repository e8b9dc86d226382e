/*
 * Builds one fixed user-agent string for the UserAgentInterceptor base from the app label, version
 * name, package name, version code, SDK level and device model.
 */
package fr.m6.m6replay.media.network

import android.content.Context
import android.os.Build
import interceptor.UserAgentInterceptor
import app.util2.AppVersionInfo

class DefaultAdUserAgentInterceptor(context: Context) : UserAgentInterceptor() {
    /**
     * Evaluated once at construction; the context is used only here and is not kept.
     */
    override val userAgent: String =
        "${context.applicationInfo.loadLabel(context.packageManager)}/" +
                "${AppVersionInfo.getVersionName(context)} " +
                "(${context.packageName}; " +
                "VersionCode:${AppVersionInfo.getVersionCode(context)}; " +
                "Android SDK ${Build.VERSION.SDK_INT}) " +
                "okhttp/4.9.1 ${Build.MODEL}"
}
