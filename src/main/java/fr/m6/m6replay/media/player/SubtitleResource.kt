/*
 * Pairs a subtitle file's URI with its optional subtitle type.
 */
package fr.m6.m6replay.media.player

import android.net.Uri

data class SubtitleResource(val uri: Uri, val type: SubtitleType?)
