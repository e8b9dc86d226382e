package ads

import app.playback.PlaybackControllerFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * The ad engines the player can use, by the name that the config's "videoAdServerSDKToUse" key
 * gives. The Application registers the generic VMAP engine under "genericAdEngine" at start-up;
 * the player looks the configured name up here when it builds a media item.
 */
object AdHandlerFactories {

    @JvmField
    val factories: MutableMap<String, PlaybackControllerFactory> = ConcurrentHashMap()
}
