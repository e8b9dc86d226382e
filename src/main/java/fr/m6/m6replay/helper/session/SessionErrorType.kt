package fr.m6.m6replay.helper.session

import fr.m6.m6replay.media.player.MediaPlayerError

/**
 * Why the playback session server refused a session: too many concurrent streams, or any other
 * refusal (see SessionManager.SessionListener).
 */
enum class SessionErrorType {
    CONCURRENT_STREAMS_LIMIT,
    SESSION_NOT_ALLOWED;

    fun toMediaPlayerError(): MediaPlayerError = when (this) {
        CONCURRENT_STREAMS_LIMIT -> MediaPlayerError.StreamError.ConcurrentStreamsLimit
        SESSION_NOT_ALLOWED -> MediaPlayerError.StreamError.SessionNotAllowed
    }
}
