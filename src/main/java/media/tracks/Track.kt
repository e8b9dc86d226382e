/*
 * Describes a selectable track by an integer index and an optional label.
 */
package media.tracks

interface Track {
    val index: Int
    val label: String?
}
