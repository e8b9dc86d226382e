/*
 * A card contract that also exposes another TotemItemView through itemView.
 */
package app.cards

interface TotemItemViewProvider : TotemItemView {
    val itemView: TotemItemView
}
