package fr.m6.tornado.template.binder

import fr.m6.tornado.template.TornadoTemplate

/**
 * Binds one item to a template and wires its click callbacks; position may be null.
 */
interface TemplateBinder<T> {

    fun bind(item: T,
             position: Int?,
             template: TornadoTemplate,
             onOverlayActionClick: () -> Unit,
             onSecondaryActionClick: (position: Int) -> Unit,
             onPrimaryActionClick: () -> Unit,
             onBookmarkActionClick: () -> Unit)

    /**
     * Receives partial-update payloads; the default does nothing, so implementations without
     * partial updates can skip it.
     */
    fun dispatchPayloads(template: TornadoTemplate, payloads: List<Any>) {}
}
