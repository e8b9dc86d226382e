package app.config3

import app.callback4.MultiCallback

interface ConfigListener {
    /**
     * Each update notification carries a MultiCallback for the listener to use.
     */
    fun notifyUpdate(multiCallback: MultiCallback)
}
