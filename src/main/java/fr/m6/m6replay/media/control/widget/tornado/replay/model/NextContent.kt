/*
 * Texts and image keys the end control shows for the next content.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.model

data class NextContent(val caption: String, val title: String?, val extraTitle: String?, val details: String?,
                       val imageKey: String?, val currentImageKey: String?)
