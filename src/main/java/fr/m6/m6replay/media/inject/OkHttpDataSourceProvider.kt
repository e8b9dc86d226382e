/*
 * Builds the HTTP data source factory for the player's media requests. Its OkHttp client has
 * 8-second connect and read timeouts, retries on connection failure and speaks HTTP/1.1 only, and
 * the builder passes through AppHelpers.enableTls12 before the client is built. A User-Agent
 * naming the app, its version and the Android release is set on the factory. Each get call creates
 * a new client and factory.
 */
package fr.m6.m6replay.media.inject

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import fr.evradex.app.R
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import app.support.AppHelpers
import okhttp3.OkHttpClient
import okhttp3.Protocol

class OkHttpDataSourceProvider(private val context: Context) : Provider<OkHttpDataSource.Factory> {
    override fun get(): OkHttpDataSource.Factory {
        val okClientBuilder = OkHttpClient.Builder()
        okClientBuilder.connectTimeout(8, TimeUnit.SECONDS)
        okClientBuilder.readTimeout(8, TimeUnit.SECONDS)
        okClientBuilder.retryOnConnectionFailure(true)
        // Restricting the protocol list to HTTP/1.1 keeps OkHttp from negotiating HTTP/2.
        okClientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1))

        // Must run before build(), because the client takes its settings from the builder at that
        // point.
        AppHelpers.enableTls12(okClientBuilder)

        val factory = OkHttpDataSource.Factory(okClientBuilder.build())

        val appName = context.getString(R.string.all_appDisplayName)
        // A failed package lookup falls back to "?", so a User-Agent is still produced.
        val appVersion = try {
            context
                .packageManager
                .getPackageInfo(context.packageName, 0)
                .versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "?"
        }

        // User-Agent: <appname>/<version> (Linux;Android <version>) ExoPlayerLib/<exoPlayerVersion>
        var userAgent = "$appName/$appVersion ("
        userAgent += "Linux;"
        userAgent += "Android ${Build.VERSION.RELEASE})"
        userAgent += " ExoPlayerLib/2.15.1"

        factory.setUserAgent(userAgent)

        return factory
    }
}
