package ui.labels

/**
 * Anything that exposes a display string through getLabel (null while it has none).
 */
interface Labeled {
    fun getLabel(): String?
}
