package fr.m6.m6replay.feature.cast.usecase

/**
 * Why a replay cannot be cast yet, or NONE when it can.
 */
enum class ReplayCastabilityErrorType {
    NONE,

    /**
     * The cast middleware knows the video but has not prepared its stream yet.
     */
    NOT_PREPARED,

    /**
     * The content rating forbids the video at this hour.
     */
    CONTENT_RATING,

    /**
     * The content rating asks for the warning dialog before casting.
     */
    CONTENT_RATING_WARNING_DIALOG,

    /**
     * The stream request cannot be made: no signed-in user, service or video id.
     */
    ERROR_NO_PREPARE_URL,

    /**
     * The cast middleware has no stream for this video.
     */
    ERROR_NO_VIDEO_URL
}
