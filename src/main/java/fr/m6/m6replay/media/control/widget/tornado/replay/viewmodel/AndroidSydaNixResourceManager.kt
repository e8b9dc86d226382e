package fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel

import android.content.Context
import fr.evradex.app.R
import brinelia.ReplayLabels

class AndroidSydaNixResourceManager(
    val context: Context
) : ReplayLabels, SydaNixResourceManager {
    /**
     * Each getter reads the string on every access, so the label follows the context's current
     * locale.
     */
    override val title: String
        get() = context.getString(R.string.player_skipIntro_action)

    override val subtitle: String
        get() = context.getString(R.string.player_skipRecap_action)

    override val leftLabel: String
        get() = context.getString(R.string.player_endViewRecommended_title)

    // The primary next content starts by itself at the end of the countdown; the secondary one is
    // a recommendation.
    override val endControlPrimaryContentCaption: String
        get() = context.getString(R.string.player_endViewAutoplay_title)

    override val endControlSecondaryContentCaption: String
        get() = context.getString(R.string.player_endViewRecommended_title)
}
