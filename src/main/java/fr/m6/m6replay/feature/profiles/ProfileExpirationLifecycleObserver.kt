/*
 * Watches a lifecycle and, when it stops after running longer than a configured number of seconds,
 * opens the URI from deepLinkCreator.trailerUri() through uriLauncher. onStart clears the shared
 * expirationSuppressed flag and records the start time. onStop compares the elapsed time with the
 * "profileExpirationInSec" setting, then resets the start time.
 */
package fr.m6.m6replay.feature.profiles

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import clock.Clock
import app.config.ConfigStore
import app.deeplink2.ExtendedUriFactory
import app.deeplink2.UriOpener
import app.navigation.model.SectionCodeSource
import java.util.concurrent.TimeUnit

class ProfileExpirationLifecycleObserver(
    private val context: Context,
    private val config: ConfigStore,
    private val profileStoreConsumer: SectionCodeSource,
    private val deepLinkCreator: ExtendedUriFactory,
    private val elapsedRealtime: Clock,
    private val uriLauncher: UriOpener
) : DefaultLifecycleObserver {

    companion object {
        /**
         * Shared by all instances: while true, onStop opens nothing, and each onStart clears it.
         */
        var expirationSuppressed = false
    }

    private var sessionStartElapsedTime: Long = 0

    override fun onStart(owner: LifecycleOwner) {
        expirationSuppressed = false
        sessionStartElapsedTime = SystemClock.elapsedRealtime()
    }

    override fun onStop(owner: LifecycleOwner) {
        if (!expirationSuppressed && profileStoreConsumer.sectionCode != "") {
            val expirationInSec = config.getLongOrDefault("profileExpirationInSec", -1)
            val elapsedTimeInSec = TimeUnit.SECONDS.convert(
                elapsedRealtime() - sessionStartElapsedTime,
                TimeUnit.MILLISECONDS
            )

            // Opens only if the setting is at least 0 and below the whole seconds elapsed. With
            // 300, a 301000 ms session gives 301 and opens, but 300999 ms truncates to 300 and
            // does not. The default of -1 never opens.
            if (expirationInSec in 0 until elapsedTimeInSec) {
                uriLauncher.open(context, deepLinkCreator.trailerUri(), false)
            }
        }

        sessionStartElapsedTime = 0
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Ignored
    }

    override fun onPause(owner: LifecycleOwner) {
        // Ignored
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Ignored
    }

    override fun onResume(owner: LifecycleOwner) {
        // Ignored
    }
}
