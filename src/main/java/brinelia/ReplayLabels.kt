/*
 * Defines the title, subtitle and left-side label texts for a replay view.
 */
package brinelia

interface ReplayLabels {
    val title: String
    val subtitle: String
    val leftLabel: String
}
