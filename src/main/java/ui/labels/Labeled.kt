package ui.labels

/**
 * Anything that exposes a display string through its label property.
 */
interface Labeled {
    val label: String
}
