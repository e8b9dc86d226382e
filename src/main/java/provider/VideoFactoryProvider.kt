package provider

import app.layout.factory.VideoFactory

/**
 * The reporter factories that the player asks for each video; the application adds them at start.
 */
abstract class VideoFactoryProvider {

    abstract fun getFactories(): List<VideoFactory>

    // Each subclass hands out its own backing list, so a factory is added to that list.
    fun add(factory: VideoFactory) {
        (getFactories() as MutableList<VideoFactory>).add(factory)
    }
}
