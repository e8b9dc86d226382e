package app.data

import app.config.ConfigStore

/**
 * The app's ConfigStore for code that has no injection scope: parsers, static helpers and the
 * Java listeners. The application sets [instance] once its scope holds the ConfigStore; reading it
 * before then throws.
 */
object RemoteConfig {

    @JvmStatic
    lateinit var instance: ConfigStore

    @JvmStatic
    fun getConfig(): ConfigStore = instance
}
