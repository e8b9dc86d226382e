/*
 * Models each failure the media player can report as one sealed hierarchy, so a `when` over
 * MediaPlayerError can be checked for exhaustiveness. Every branch provides a string code.
 * Redirect, media and stream errors use fixed constants. Legacy errors use the enum constant's
 * name, lock errors map from their lock subtype, and player errors use the player state's error
 * type name. Legacy and lock errors also carry display data, such as a title, message or drawable.
 */
package fr.m6.m6replay.media.player

import android.graphics.drawable.Drawable
import com.obnomex.component.layout.model.Target

sealed class MediaPlayerError {
    abstract val code: String

    sealed class RedirectError(override val code: String) : MediaPlayerError() {
        object RedirectRequireAuth : RedirectError("REDIRECT_MEDIA_REQUIRE_AUTH")

        object RedirectMediaPremium : RedirectError("REDIRECT_MEDIA_PREMIUM")

        object RedirectMediaLayout : RedirectError("REDIRECT_MEDIA_LAYOUT")

        object RedirectRequireAdvertisingConsent : RedirectError("REDIRECT_MEDIA_REQUIRE_ADVERTISING_CONSENT")
    }

    sealed class MediaErrorCode(override val code: String) : MediaPlayerError() {
        object MissingMediaClip : MediaErrorCode("ERROR_MEDIA_MISSING_MEDIA_CLIP")
        object LayoutFailed : MediaErrorCode("ERROR_MEDIA_LAYOUT_FAILED")
        object LayoutTarget : MediaErrorCode("ERROR_MEDIA_LAYOUT_TARGET")
        object LayoutAsset : MediaErrorCode("ERROR_MEDIA_LAYOUT_ASSET")
        object LayoutVideoItem : MediaErrorCode("ERROR_MEDIA_LAYOUT_VIDEO_ITEM")
        object EmptyQueue : MediaErrorCode("ERROR_MEDIA_EMPTY_QUEUE")
        object LocalNoContent : MediaErrorCode("ERROR_MEDIA_LOCAL_NO_CONTENT")
        object LiveEpg : MediaErrorCode("ERROR_MEDIA_LIVE_EPG")
    }

    /**
     * These codes have no ERROR_ prefix, unlike the media error codes.
     */
    sealed class StreamError(override val code: String) : MediaPlayerError() {
        object ConcurrentStreamsLimit : StreamError("CONCURRENT_STREAMS_LIMIT")
        object SessionNotAllowed : StreamError("SESSION_NOT_ALLOWED")
    }

    class LegacyMediaError(
        type: Type,
        val title: String?,
        val message: String?
    ) : MediaPlayerError() {

        /**
         * The code is the enum constant's name, so Type.ERROR_GEOLOC_VPN gives "ERROR_GEOLOC_VPN".
         * The type itself is not stored, so callers can only compare codes.
         */
        override val code = type.name

        /**
         * Renaming a constant changes the code string that is emitted.
         */
        enum class Type {
            ERROR_MEDIA_RATING,
            ERROR_MEDIA_UNAVAILABLE,
            ERROR_MEDIA_UNAUTHORIZED,
            ERROR_MEDIA_MISSING_ASSET,
            ERROR_GEOLOC_VPN,
            ERROR_GEOLOC_PORTABILITY,
            ERROR_GEOLOC_AREA,
        }
    }

    /**
     * The code is computed on each read from the runtime type of lock. Each subclass narrows lock
     * to one Target.Lock subtype, so ContentRatingLock yields
     * "ERROR_MEDIA_LAYOUT_LOCK_CONTENT_RATING". Any other Target.Lock falls to the UNKNOWN code.
     */
    sealed class LockError : MediaPlayerError() {
        abstract val lock: Target.Lock
        abstract val drawable: Drawable?

        override val code: String
            get() = when (lock) {
                is Target.Lock.ContentRatingLock -> "ERROR_MEDIA_LAYOUT_LOCK_CONTENT_RATING"
                is Target.Lock.NorreMexLock -> "ERROR_MEDIA_LAYOUT_LOCK_PARENTAL_FILTER"
                is Target.Lock.LiveLock -> "ERROR_MEDIA_LAYOUT_LOCK_LIVE_UNAVAILABLE"
                is Target.Lock.GeolocationLock -> "ERROR_MEDIA_LAYOUT_LOCK_GEOLOCATION"
                else -> "ERROR_MEDIA_LAYOUT_LOCK_UNKNOWN"
            }

        data class ContentRatingLock(
            override val lock: Target.Lock.ContentRatingLock,
            override val drawable: Drawable?
        ) : LockError()

        data class NorreMexLock(
            override val lock: Target.Lock.NorreMexLock,
            override val drawable: Drawable?
        ) : LockError()

        /**
         * The air date is kept as the nullable string it was given; nothing here parses it.
         */
        data class LiveLock(
            override val lock: Target.Lock.LiveLock,
            override val drawable: Drawable?,
            val nextProgramAirDate: String?
        ) : LockError()

        data class GeolocationLock(
            override val lock: Target.Lock.GeolocationLock,
            override val drawable: Drawable?
        ) : LockError()
    }

    data class PlayerError(
        val error: PlayerState.Error
    ) : MediaPlayerError() {

        /**
         * The code is the player error type, copied once at construction, and detail carries its
         * message.
         */
        override val code: String = error.type.name

        val detail = error.message
    }
}
