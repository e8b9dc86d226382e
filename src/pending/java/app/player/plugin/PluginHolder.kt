package app.player.plugin

class PluginHolder : PluginAttachable {
    var plugin: ye.b_2? = null
    /**
     * Must be assigned before the first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tracker: qe.b_2

    override fun attachPlugin(plugin: ye.b_2) {
        this.plugin = plugin
    }
}
