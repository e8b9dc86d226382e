/*
 * One androidx Observer class serves three screens, and the constructor's kind decides how both
 * target and each emitted value are cast. Kind 0 renders an EntityLayoutDelegate from a ViewState:
 * it applies any display mode override, switches between loading, empty, error and content states,
 * and either rebuilds every block adapter or patches single blocks through a StateDelta. Kind 1
 * reacts to device pairing states on the account devices screen, and any other kind runs privacy
 * navigation events. The layout path keeps pagedAdapters, mergeAdapter and keyTracker on the
 * bindings in step, so later deltas can reach blocks and items by index.
 */
package app.destination

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.blocks.ActionInfo
import app.blocks.BlockSelectorChangedPayload
import app.blocks.BookmarkPayload
import app.blocks.DownloadPayload
import app.blocks.ItemUpdatePayload
import app.devices2.DeviceState
import fr.m6.m6replay.viewmodel.Event as Event2
import app.headers.MergeAdapter
import fr.m6.tornado.block.adapter.RecycledViewPoolProvider
import androidx.transition.TransitionManager
import app.utils.AppUtils
import com.obnomex.component.layout.model.actionLinks
import com.obnomex.component.layout.model.secondaryActions
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutDelegate
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementFragment
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation.GdprPrivacyFragment
import fr.m6.tornado.molecule.ActionCardView

/**
 * kind must agree with the type of target: 0 for EntityLayoutDelegate, 1 for
 * AccountDevicesManagementFragment, anything else for GdprPrivacyFragment; otherwise the cast in
 * onChanged throws ClassCastException.
 */
class ViewStateObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(e: Any?) {
        when (kind) {
            0 -> {
                val b = target as EntityLayoutDelegate
                val e = e as EntityLayoutViewModel.ViewState
                // When bindings is null, the emission is dropped before any state handling.
                val d = b.bindings ?: return
                if (e is EntityLayoutViewModel.LayoutStateProvider) {
                    // The override is applied before the state checks, so it also takes effect for
                    // Idle; override values other than NONE and FULLSCREEN leave the layout alone.
                    when (e.displayModeOverride) {
                        EntityLayoutViewModel.DisplayModeOverride.NONE -> {
                            // Assigning layoutParams back after changing height makes the
                            // container lay out again; NONE wraps content, shows paging state and
                            // reports loading true, while FULLSCREEN collapses to height 0, hides
                            // it and reports false.
                            d.container.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }.run { d.container.layoutParams = this }
                            d.pagingState.hidden = false
                            b.progressListener?.setLoading(true)
                        }
                        EntityLayoutViewModel.DisplayModeOverride.FULLSCREEN -> {
                            d.container.layoutParams.apply { height = 0 }.run { d.container.layoutParams = this }
                            d.pagingState.hidden = true
                            b.progressListener?.setLoading(false)
                        }
                        else -> {
                        }
                    }
                }
                if (e is EntityLayoutViewModel.ViewState.Idle) return
                if (e is EntityLayoutViewModel.ViewState.Loading) {
                    // Loading uses state 1 and unbinds the adapter; clearing pagedAdapters forces
                    // the next Content emission down the full rebind path.
                    b.setState(d, 1)
                    d.adapterHolder.bindAdapter(null)
                    d.pagedAdapters = null
                    return
                }
                if (e is EntityLayoutViewModel.ViewState.Empty) {
                    // Empty still binds the layout, with null toolbar entries, and the top nav
                    // before showing the optional alert; Empty and Error share state 2.
                    b.hideView(d.stateView)
                    b.bindLayout(d, e.layout, null)
                    b.bindTopNav(d, e.topNav)
                    e.alertModel?.let { with(AppUtils) { d.alertView.bind(it) } }
                    b.setState(d, 2)
                    return
                }
                if (e is EntityLayoutViewModel.ViewState.Error) {
                    // Unlike Empty, Error binds neither the layout nor the top nav, only the
                    // optional alert.
                    b.hideView(d.stateView)
                    e.alertModel?.let { with(AppUtils) { d.alertView.bind(it) } }
                    b.setState(d, 2)
                    return
                }
                // Any other ViewState subtype is ignored.
                if (e !is EntityLayoutViewModel.ViewState.Content) return
                b.hideView(d.stateView)
                b.setState(d, 0)
                // Without bound adapters, a partial update cannot be applied: rebind everything.
                val delta = if (d.pagedAdapters == null) EntityLayoutViewModel.StateDelta.None else e.stateDelta
                if (delta == EntityLayoutViewModel.StateDelta.None) {
                    b.bindLayout(d, e.layout, e.toolbarEntries)
                    b.bindTopNav(d, e.topNav)
                    val pagedBlocks = e.pagedBlocks
                    val theme = e.layout.metadata.theme.backgroundColor
                    // One RecycledViewPoolProvider instance is created per full rebind and handed
                    // to every block adapter built in this pass.
                    val onSelectorChanged = RecycledViewPoolProvider()
                    // Adapters are built in pagedBlocks order, so adapters[i] belongs to
                    // pagedBlocks[i]; the index-based deltas below depend on that order.
                    val adapters = pagedBlocks.map {
                        b.blockAdapterFactory.create(
                            it,
                            theme,
                            d.recyclerView,
                            onSelectorChanged,
                            b.recyclerViewStateRegistry,
                            BlockActionClickRef(b.viewModel),
                            BlockExpandActionClickRef(b.viewModel),
                            BlockItemPrimaryActionClickRef(b.viewModel),
                            BlockItemSecondaryActionClickRef(b.viewModel),
                            BlockItemActionLinkClickRef(b.viewModel),
                            BlockItemBookmarkActionClickRef(b.viewModel),
                            BlockItemMoreActionsClickRef(b.viewModel),
                            BlockItemLongClickRef(b.viewModel),
                            ItemOverlayActionClickRef(b.viewModel),
                            BlockSelectorClickRef(b.viewModel),
                        )
                    }
                    // The paging state goes ahead of the block adapters; the merged adapter, block
                    // adapter list and key tracker are stored together so later deltas see one
                    // consistent set.
                    val adapter = MergeAdapter(d.pagingState, *adapters.toTypedArray())
                    d.mergeAdapter = adapter
                    d.adapterHolder.bindAdapter(adapter)
                    d.pagedAdapters = adapters
                    // keyTracker maps entity keys to listIndex and itemIndex positions;
                    // DownloadUpdate looks entities up through positionsByKey.
                    d.keyTracker = pagedBlocks.toItems()
                } else {
                    if (delta is EntityLayoutViewModel.StateDelta.PagedBlockUpdate) {
                        // Only the changed block's adapter is notified, at its position 0, with
                        // the new block and its selector index as payload; a null adapterAt result
                        // skips the notify.
                        b.adapterAt(delta.blockIndex)?.notifyItemChanged(
                            0,
                            BlockSelectorChangedPayload(
                                delta.pagedBlock,
                                delta.pagedBlock.selectorIndex
                            )
                        )
                        // The tracker is rebuilt from the new blocks even when no adapter was
                        // found above.
                        d.keyTracker = e.pagedBlocks.toItems()
                    } else if (delta is EntityLayoutViewModel.StateDelta.BookmarkUpdate) {
                        // A bookmark change targets position 0 of the block's adapter and carries
                        // the item index inside the payload; keyTracker is not rebuilt here.
                        b.adapterAt(delta.blockIndex)?.notifyItemChanged(
                            0,
                            ItemUpdatePayload(
                                delta.itemIndex,
                                BookmarkPayload(delta.state)
                            )
                        )
                    } else if (delta is EntityLayoutViewModel.StateDelta.DownloadUpdate) {
                        val entityId = delta.entityId
                        // A missing tracker or untracked entity gives an empty set and nothing is
                        // notified. Example: an entity at listIndex 2, itemIndex 5 sends
                        // ItemUpdatePayload(5, …) to position 0 of adapterAt(2).
                        val positions = d.keyTracker?.positionsByKey?.get(entityId) ?: emptySet()
                        for (position in positions) {
                            val listIndex: Int = position.listIndex
                            val itemIndex: Int = position.itemIndex
                            // A null pagedItems, null item or missing adapter skips only that
                            // position, not the remaining ones.
                            val page = e.pagedBlocks[listIndex].pagedItems ?: continue
                            val item = page[itemIndex] ?: continue
                            val adapter = b.adapterAt(listIndex) ?: continue
                            // ActionInfo carries the item's primary action, secondary actions and
                            // links as reduced by matchesEntity and filterForEntity for this
                            // entity id.
                            adapter.notifyItemChanged(
                                0,
                                ItemUpdatePayload(
                                    itemIndex,
                                    DownloadPayload(
                                        entityId = delta.entityId,
                                        actionInfo = ActionInfo(
                                            primary = item.action.matchesEntity(entityId),
                                            secondary = item.secondaryActions.filterForEntity(entityId),
                                            links = item.actionLinks.filterForEntity(entityId)
                                        )
                                    )
                                )
                            )
                        }
                    } else if (delta is EntityLayoutViewModel.StateDelta.BlockRemoval) {
                        val adapters: List<RecyclerView.Adapter<*>>? = d.pagedAdapters
                        // Missing adapters or an out-of-range index end handling; with 3 adapters,
                        // blockIndex 3 or -1 changes nothing.
                        val size = adapters?.size ?: return
                        if (delta.blockIndex < 0 || delta.blockIndex >= size) {
                            return
                        }
                        val removedAdapter = adapters[delta.blockIndex]
                        val newAdapters = mutableListOf<RecyclerView.Adapter<*>>()
                        // Adapters are compared by identity, so the instance at blockIndex is
                        // dropped whatever its equals does.
                        adapters.forEach {
                            if (it !== removedAdapter) {
                                newAdapters.add(it)
                            }
                        }
                        d.pagedAdapters = newAdapters
                        // MergeAdapter holds a fixed set of children, so the block list is merged again
                        // without the removed one, and the positions are rebuilt from the new blocks.
                        val mergeAdapter = MergeAdapter(d.pagingState, *newAdapters.toTypedArray())
                        d.mergeAdapter = mergeAdapter
                        d.adapterHolder.bindAdapter(mergeAdapter)
                        d.keyTracker = e.pagedBlocks.toItems()
                    }
                }
            }
            1 -> {
                val b = target as AccountDevicesManagementFragment
                val state = e as DeviceState
                val views = b.views
                // Paired shows the action card loading, Failed disables the code cells and shows
                // the error, Unpaired changes nothing.
                when (state) {
                    is DeviceState.Paired -> {
                        // beginDelayedTransition animates the visibility and state changes made
                        // next inside statusView.
                        TransitionManager.beginDelayedTransition(views!!.statusView, null)
                        views.actionCard?.apply {
                            setState(ActionCardView.State.LOADING)
                            visibility = View.VISIBLE
                        }
                    }
                    is DeviceState.Failed -> {
                        views?.codeInput?.disableCells()
                        TransitionManager.beginDelayedTransition(views!!.statusView, null)
                        views.actionCard?.apply {
                            // errorCode is used as a string resource id; requireContext throws if
                            // the fragment is not attached.
                            setErrorText(b.requireContext().getString(state.errorCode))
                            setState(ActionCardView.State.ERROR)
                            visibility = View.VISIBLE
                        }
                    }
                    is DeviceState.Unpaired -> {
                    }
                }
            }
            else -> {
                val b = target as GdprPrivacyFragment
                val e = e as Event2<GdprPrivacyViewModel.PrivacyNavigation?>
                // When the event yields no content, nothing happens.
                val navigation = e.getContentIfNotHandled() ?: return
                // Back notifies the parent fragment if it implements Listener, else the activity;
                // if neither does, the call is skipped.
                when (navigation) {
                    is GdprPrivacyViewModel.PrivacyNavigation.Back -> {
                        (b.parentFragment as? GdprPrivacyFragment.Listener ?: b.activity as? GdprPrivacyFragment.Listener)?.onPrivacyClosed()
                    }
                    is GdprPrivacyViewModel.PrivacyNavigation.LinkOpening -> {
                        // Without a context the link cannot be opened, so the event is dropped.
                        val context = b.context ?: return
                        b.uriLauncher.open(context, Uri.parse(navigation.url), false)
                    }
                }
            }
        }
    }
}
