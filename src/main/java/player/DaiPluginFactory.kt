package player

/**
 * Sets up the dynamic ad insertion plugin; each player calls [prepare] once when it is built.
 */
interface DaiPluginFactory {
    fun prepare()
}
