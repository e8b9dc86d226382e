/*
 * Displayable content that adds a resume flag, a resume position in milliseconds, progress and a
 * description.
 */
package fr.m6.m6replay.feature.cast.widget.dialog

import android.content.Context

interface ResumableContent : DisplayableContent {
    val hasResumeTime: Boolean
    val resumeTimeMillis: Long
    val progress: Int
    fun getDescription(context: Context): String?
}
