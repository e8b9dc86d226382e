package app.config3

interface ConfigListener {
    /**
     * Each update notification carries the loader, for the listener to reload the config with.
     */
    fun notifyUpdate(configLoader: ConfigLoader)
}
