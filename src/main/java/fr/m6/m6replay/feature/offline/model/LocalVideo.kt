package fr.m6.m6replay.feature.offline.model

import java.time.Duration
import java.time.Instant

/**
 * Represents a reference to a video stored locally.
 *
 * @param id The id of the video.
 * @param program A reference to the associated program.
 * @param title The title of the video.
 * @param duration The duration of the video.
 * @param expiration The time when the video is expired.
 * @param image An optional image representing the video.
 * @param status The storing status of the video.
 */
data class LocalVideo(
    val id: String,
    val program: LocalProgram,
    val title: String,
    val duration: Duration,
    val expiration: Instant,
    val image: LocalImage?,
    val status: LocalVideoStatus
)
