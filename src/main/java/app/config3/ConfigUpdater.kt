/*
 * Receives a new set of config values together with customizer variants.
 */
package app.config3

interface ConfigUpdater {
    fun update(configValues: Map<String, String>, customizerVariants: Set<String>)
}
