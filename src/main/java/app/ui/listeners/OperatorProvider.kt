package app.ui.listeners

import g10.t_2

interface OperatorProvider {
    /**
     * The element type of the returned stream is left open to implementers.
     */
    fun observe(): t_2<*>
    fun getName(): String
}
