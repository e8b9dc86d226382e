package app.itembinding

import app.cards.TotemItemView

interface ItemBinder<T> {
    /**
     * item and position may be null, and so may each listener: a null listener leaves the view without it.
     */
    fun bind(
            item: T?,
            position: Int?,
            itemView: TotemItemView,
            onClose: (() -> Unit)?,
            onItemSelected: ((id: Int) -> Unit)?,
            onItemClicked: ((id: Int) -> Unit)?,
            onDismiss: (() -> Unit)?,
            onAction: (() -> Unit)?,
            isEnabled: (() -> Boolean)?,
            onBadge: (() -> Unit)?
    )

    /**
     * Does nothing by default. A binder overrides it only to apply partial updates from payloads.
     */
    fun bindPayloads(itemView: TotemItemView, payloads: List<Any>) {}
}
