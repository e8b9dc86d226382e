/*
 * Supplies the player's track selector through an injection provider, each get call building a new
 * DefaultTrackSelector that chooses tracks adaptively.
 */
package fr.m6.m6replay.media.inject

import android.content.Context
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import javax.inject.Provider

class DefaultTrackSelectorProvider(private val context: Context) : Provider<DefaultTrackSelector> {
    override fun get(): DefaultTrackSelector =
        DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())
}
