package contentutil

import fr.m6.m6replay.media.currentTimeMillis

import playercontrol.LiveControlContent

import java.util.concurrent.TimeUnit

/**
 * Whether the live control's programme is on air now: its start and end (in seconds) hold the
 * current time (the app's clock). Without either, it is not.
 */
val LiveControlContent.isLiveContent: Boolean
    get() {
        val now = TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis())
        val start = startTimestamp ?: return false
        val end = endTimestamp ?: return false
        return now in start until end
    }
