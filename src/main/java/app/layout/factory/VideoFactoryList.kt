/*
 * Returns its private factories list itself, typed read-only, on each getFactories call.
 */
package app.layout.factory

import provider.VideoFactoryProvider

class VideoFactoryList : VideoFactoryProvider() {

    private val factories = ArrayList<VideoFactory>()

    override fun getFactories(): List<VideoFactory> {
        return factories
    }
}
