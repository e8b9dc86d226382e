/*
 * Binds card actions to call-to-action views in three slots: one primary view, secondary views
 * keyed by index, and a list of link views. Simple actions go straight to their binder. Download
 * actions also need a CallToActionHelper, which is lent from binderPool and recorded per view in
 * boundBinders. updateViewState runs before each bind and gives a view's helper back to the pool
 * when the new action is null or simple, so each view holds at most one helper.
 */
package action

import android.content.Context
import app.cards.CardAction
import fr.m6.tornado.mobile.toViewOnClickListener
import app.sso3.OperatorClickListener
import app.view.listeners.CallToActionHelper
import fr.m6.tornado.molecule.CallToActionView
import ui.items.StateHolder

class CallToActionController(
    context: Context?,
    val primaryAction: ActionDescription? = null,
    val secondaryActionDescription: Map<Int, ActionDescription> = emptyMap(),
    val actionLink: ActionLinkDescription? = null)
{
    /**
     * Pool of helpers: items holds the free ones and observers the lent ones, and a helper moves
     * between them in bind and unbindView.
     */
    val binderPool = StateHolder(CallToActionBinderFactory(context))

    var boundBinders = LinkedHashMap<CallToActionView, CallToActionHelper>()

    fun bindActionLink(action : CardAction?, callToActionView : CallToActionView) {
        actionLink?.let { bind(action, callToActionView, it.actionLinkBinder) }
    }

    /**
     * Without actionLink nothing runs, not even the callback. Action i uses views[i], or a new
     * view from the factory once past the end, so with three actions and two views the callback
     * gets (new view, 2).
     */
    fun bindList(actions: List<CardAction>?, views: List<CallToActionView>, callbackBlock: (CallToActionView, Int) -> Unit) {
        val callToActionLink = actionLink ?: return
        for (view in views) {
            updateViewState(null, view, callToActionLink.actionLinkBinder)
        }
        var x = 0
        actions?.forEach {
            val view = if(x <= views.lastIndex && x>=0) {
                views[x]
            } else {
                callToActionLink.callToActionViewFactory()
            }
            bindActionLink(it, view)
            callbackBlock(view, x)
            x++
        }
    }

    fun bindPrimary(action: CardAction?) {
        primaryAction?.let { bind(action, it.callToActionView, it.actionBinder) }
    }

    fun bindSecondary(action: CardAction?, index : Int) {
        secondaryActionDescription[index]?.let { bind(action, it.callToActionView, it.actionBinder) }
    }

    /**
     * All secondary views are reset first, so with keys 0 to 2 and a two-item list, the view at
     * key 2 stays empty.
     */
    fun bindSecondaryList(actions: List<CardAction?>?) {
        secondaryActionDescription.values.forEach { updateViewState(null, it.callToActionView, it.actionBinder) }
        actions?.forEachIndexed { index, action -> bindSecondary(action, index) }
    }

    /**
     * A download action reuses the helper already bound to the view, or else takes a free one or
     * creates one. Any other action type only gets updateViewState.
     */
    fun bind(action : CardAction?, view : CallToActionView, binder: CallToActionBinder) {
        updateViewState(action, view, binder)
        when(action) {
            is CardAction.Simple -> binder.bind(view, action)
            is CardAction.Download -> {
                // Borrow a helper from the pool, or create one when the pool is empty
                val helper = boundBinders[view] ?: (binderPool
                    .items
                    .removeFirstOrNull()
                    ?: binderPool.owner
                        .invoke())
                    .also {
                        binderPool.observers.add(it)
                        boundBinders[view] = it
                    }
                helper.bindView(view)
                binder.bindState(helper, action)
            }
            else -> {}
        }
    }

    /**
     * A download keeps its helper so that bind can reuse it. Simple and null actions release it,
     * and only null and download actions reset the view.
     */
    fun updateViewState(action: CardAction?, view: CallToActionView, binder: CallToActionBinder) {
        when(action) {
            null -> {
                binder.reset(view)
                unbindView(view, binder)
            }
            is CardAction.Download -> {
                binder.reset(view)
            }
            is CardAction.Simple -> unbindView(view, binder)
        }
    }

    fun unbindView(view : CallToActionView, binder: CallToActionBinder) {
        // Only views that hold a helper change. Giving back a helper that is not currently lent
        // throws IllegalStateException, whose message says whether it is already free or was not
        // created by this pool.
        boundBinders.remove(view)?.let {
            binder.unbind(it)
            it.bindView(null)
            // Give the helper back to the pool
            if (!binderPool.observers.remove(it)) {
                throw if (binderPool.items.contains(it)) {
                    IllegalStateException("trying to give back $it which has not been borrowed")
                } else {
                    IllegalStateException("trying to give back $it which has not been created by this pool")
                }
            }
            binderPool.items.addLast(it)
            view.applyStyle(view.defaultStyle)
        }
    }

    fun setPrimaryClickListener(action: (() -> Unit)?) {
        primaryAction?.callToActionView?.setOnClickListener(action.toViewOnClickListener())
    }


    /**
     * A null listener clears every secondary click listener; otherwise each view's listener
     * carries its map key.
     */
    fun setSecondaryClickListeners(listener : ((Int) -> Unit)?) {
        secondaryActionDescription.forEach { (key, value) ->
            value.callToActionView.setOnClickListener( listener?.let { OperatorClickListener(it, key, 1) })
        }
    }
}
