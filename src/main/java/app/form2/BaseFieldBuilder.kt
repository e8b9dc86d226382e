/*
 * Adds a nullable storage key and an enabled flag, default false, to titled item builders.
 */
package app.form2

abstract class BaseFieldBuilder : TitledItemBuilder() {
    var storageKey: String? = null
    var enabled: Boolean = false
}
