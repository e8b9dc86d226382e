/*
 * Holds configuration, the service icon type and an icons helper, and creates a main-thread
 * handler. The state starts as pending false, shown false and advisoryLayer null. Of these, only
 * shown can be read or written from outside the class.
 */
package fr.m6.m6replay.media.control.viewmodel

import android.os.Handler
import android.os.Looper
import app.config3.RemoteConfig
import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.feature.layout.configuration.PlayerServiceIconType
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType
import player.ui.ChooserCallbacks

class ContentAdvisoryHandler(
    private val playerConfig: RemoteConfig,
    @param:PlayerServiceIconType private val serviceIconType: ServiceIconType,
    private val iconsHelper: IconsHelper) {

    private val handler: Handler = Handler(Looper.getMainLooper())

    private var pending: Boolean = false

    var shown: Boolean = false

    private var advisoryLayer: ChooserCallbacks? = null

}
