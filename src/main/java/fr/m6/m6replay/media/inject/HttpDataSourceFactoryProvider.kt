/*
 * Chooses the HTTP stack for media requests. When the remote config's trial flag is on, it tries
 * to build a Cronet engine from the installed, enabled providers and, if one builds, returns a
 * Cronet-backed factory. In every other case it returns an OkHttp-backed factory. Both factories
 * send the same user agent, made from the app's display name, its version name and the Android
 * release.
 */
package fr.m6.m6replay.media.inject

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.android.exoplayer2.ext.cronet.CronetDataSource
import cronet.CronetProviderComparator
import fr.evradex.app.R
import javax.inject.Provider
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import logging.CronetLogger
import okhttp3.OkHttpClient
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import org.chromium.net.CronetEngine
import org.chromium.net.CronetProvider
import app.config3.RemoteConfig
import app.support.AppHelpers

class HttpDataSourceFactoryProvider(
    private val context: Context,
    private val playerConfig: RemoteConfig
) : Provider<HttpDataSource.Factory> {
    override fun get(): HttpDataSource.Factory {
        val appTry = context.getString(R.string.all_appDisplayName)
        var versionName: String? = "?"
        try {
            val packageName = context.packageName
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // The version stays "?"
        }
        // For an app named App at version 1.2 on Android 13, this gives "App/1.2 (Linux;Android
        // 13) ExoPlayerLib/" followed by MEDIA_VERSION.
        val userAgent =
            appTry + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/" + Companion.MEDIA_VERSION

        if (playerConfig.isTrialActive) {
            val cronetProviders = CronetProvider.getAllProviders(context)
            val providers = ArrayList(cronetProviders)

            // Remove disabled and fallback providers
            var i = providers.size
            // Walks from the end, so removeAt never shifts an index that the loop has yet to
            // visit.
            while (--i >= 0) {
                val provider = providers[i]
                if (!provider.isEnabled || "Fallback-Cronet-Provider".equals(provider.name)) {
                    providers.removeAt(i)
                }
            }

            // Sort providers
            Collections.sort(providers, CronetProviderComparator())

            // Create a cronet engine
            var cronetEngine: CronetEngine? = null

            // The first provider in sorted order whose builder succeeds wins. A SecurityException
            // or UnsatisfiedLinkError moves on to the next provider, and any other error
            // propagates out of get().
            for (provider in providers) {
                try {
                    cronetEngine = provider.createBuilder().build()
                    CronetLogger.onEngineReady()
                    break
                } catch (e: SecurityException) {
                    CronetLogger.onEngineUnavailable()
                } catch (e: UnsatisfiedLinkError) {
                    CronetLogger.onEngineUnavailable()
                }
            }

            // With no engine built, this logs once more and then falls through to the OkHttp
            // factory below.
            if (null == cronetEngine) {
                CronetLogger.onEngineUnavailable()
            } else {
                // Every call that reaches here creates a new engine and a new single-thread
                // executor for Cronet's request callbacks.
                val executor = Executors.newSingleThreadExecutor()

                return CronetDataSource.Factory(cronetEngine, executor).setUserAgent(userAgent)

            }
        }

        val clientBuilder = OkHttpClient.Builder()

        // Timeouts are in seconds
        val timeOutValue = 8L

        // Connecting and reading each give up after eight seconds, and the client retries a failed
        // connection.
        clientBuilder.connectTimeout(timeOutValue, TimeUnit.SECONDS)
        clientBuilder.readTimeout(timeOutValue, TimeUnit.SECONDS)
        clientBuilder.retryOnConnectionFailure(true)

        AppHelpers.enableTls12(clientBuilder)

        return OkHttpDataSource.Factory(clientBuilder.build()).setUserAgent(userAgent)
    }

    companion object {
        private val MEDIA_VERSION = "2.18.1"
    }
}
