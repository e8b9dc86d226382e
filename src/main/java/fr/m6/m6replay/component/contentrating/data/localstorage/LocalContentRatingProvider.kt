package fr.m6.m6replay.component.contentrating.data.localstorage

import android.content.Context
import javax.inject.Singleton

/**
 * The content ratings bundled with the app (raw resource default_csa), the fallback when the
 * server's list can't be had. DispatchingCallable kind 0 reads them through this context.
 */
@Singleton
class LocalContentRatingProvider(val context: Context)
