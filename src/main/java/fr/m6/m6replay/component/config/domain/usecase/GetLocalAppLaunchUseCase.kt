package fr.m6.m6replay.component.config.domain.usecase

import android.content.Context
import app.profile.DispatchingCallable

/**
 * The app-launch config shipped in the app's assets (applaunch.json), read by the loader.
 */
class GetLocalAppLaunchUseCase(@JvmField val context: Context) {

    // A file that parses to nothing gives an empty map.
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(): Map<String, String> = DispatchingCallable(this, 0).call() as Map<String, String>
}
