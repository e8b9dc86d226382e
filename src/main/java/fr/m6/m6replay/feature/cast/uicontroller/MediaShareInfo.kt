/*
 * Pairs a media ID with share text and passes the text on to ShareInfo.
 */
package fr.m6.m6replay.feature.cast.uicontroller

data class MediaShareInfo(
    val mediaId: String,
    override val text: String
) : ShareInfo(text)
