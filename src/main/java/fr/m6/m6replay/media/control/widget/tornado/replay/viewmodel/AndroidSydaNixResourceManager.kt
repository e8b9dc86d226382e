package fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel

import android.content.Context
import fr.evradex.app.R
import brinelia.ReplayLabels

class AndroidSydaNixResourceManager(
    val context: Context
) : ReplayLabels {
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
}
