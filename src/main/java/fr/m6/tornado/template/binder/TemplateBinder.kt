package fr.m6.tornado.template.binder

import fr.m6.tornado.template.TornadoTemplate

/**
 * Binds one item to a template and wires its click callbacks. The item, the background colour
 * hint and each callback may be null (the list and block views pass a null callback when no
 * listener was given).
 */
interface TemplateBinder<T> {

    fun bind(item: T?,
             backgroundColorHint: Int?,
             template: TornadoTemplate,
             onPrimaryActionClick: (() -> Unit)?,
             onSecondaryActionClick: ((position: Int) -> Unit)?,
             onBookmarkActionClick: (() -> Unit)?,
             onOverlayActionClick: (() -> Unit)?)

    /**
     * Receives partial-update payloads; the default does nothing, so implementations without
     * partial updates can skip it.
     */
    fun dispatchPayloads(template: TornadoTemplate, payloads: List<Any>) {}
}
