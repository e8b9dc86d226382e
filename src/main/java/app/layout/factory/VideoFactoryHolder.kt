/*
 * Supplies factories from a private list, returning the same list instance on every call.
 */
package app.layout.factory

import provider.VideoFactoryProvider

class VideoFactoryHolder : VideoFactoryProvider() {

    private val factories = ArrayList<VideoFactory>()

    override fun getFactories(): List<VideoFactory> {
        return factories
    }
}
