/*
 * A Content that identifies a video by its id string alone.
 */
package fr.m6.m6replay.feature.cast.uicontroller

data class VideoContent(val id: String) : Content()
