/*
 * Immutable snapshot pairing config key-value strings with a set of customizer variants.
 */
package app.config3

data class ConfigState(val configValues: Map<String, String>, val customizerVariants: Set<String>)
