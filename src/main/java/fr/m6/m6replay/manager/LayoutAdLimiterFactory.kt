package fr.m6.m6replay.manager

import android.content.Context
import app.time.TimeRepository

/**
 * What the frequency cappings of layout ads are built with: the context whose preferences keep
 * their freeze timestamps, and the clock that tells when a freeze ends.
 */
class LayoutAdLimiterFactory(
    val context: Context,
    val timeRepository: TimeRepository
)
