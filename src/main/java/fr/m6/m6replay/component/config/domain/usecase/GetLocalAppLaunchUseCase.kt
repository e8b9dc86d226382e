package fr.m6.m6replay.component.config.domain.usecase

import android.content.Context

/**
 * The app-launch config shipped in the app's assets (applaunch.json), read by the loader.
 */
class GetLocalAppLaunchUseCase(@JvmField val context: Context)
