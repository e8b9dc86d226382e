/*
 * Turns each value delivered to this androidx Observer into view updates on one host fragment, and
 * the integer kind picks which of seven renderers runs: 0 a form host, 1 a cast dialog's loading
 * toggle, 2 a profile page with toolbar and tabs, 3 an entity overlay dialog, 4 a local video
 * list, 5 a paywall, and any other value a subscription-retrieval dialog. Each branch casts both
 * the fragment and the value to the types it expects, so kind must match the fragment and the data
 * source the observer is registered on. Most branches read the host's binding or view holder and
 * return quietly when it is null. The overlay and video-list branches store what they build on
 * that holder, so the first Content state builds the views and later states only apply deltas to
 * them.
 */
package app.listeners2

import action.CallToActionUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.TooltipCompat
import androidx.core.view.isVisible
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.GridLayoutManager
import app.blocks.ActionInfo
import app.cards.TotemItemView
import app.blocks.AsyncBlockAdapter
import app.blocks.BlockSelectorChangedPayload
import app.blocks.BookmarkPayload
import app.blocks.DownloadPayload
import app.concurrent2.ItemListFactory
import app.form2.CommonUtils
import app.form2.CommonUtils.Companion.setImageOrInvisible
import app.localvideo.CatalogContentDiffCallback
import app.localvideo.ItemSecondaryActionHandler
import app.localvideo.LocalVideoListFragment
import app.localvideo.LocalVideoMenuClickListener
import app.localvideo.ProgramLoadAction
import app.localvideo.SpanCountCalculator
import app.localvideo.SpanSizeLookupAdapter
import app.localvideo.VideoClickHandler
import app.resources.DrawableIds
import app.ui2.ToolbarHelper
import app.ui3.ButtonClickListener
import app.ui3.MoreEntriesClickListener
import app.ui3.ProfileFragment
import cast.dialog.CastabilityLayoutDialog
import com.obnomex.component.layout.model.actionLinks
import com.obnomex.component.layout.model.secondaryActions
import com.obnomex.plugin.lorrovia.presentation.LorroviaFormViewModel
import factory.TemplateFactory
import app.destination.filterForEntity
import app.destination.matchesEntity
import app.destination.toItems
import fr.m6.m6replay.feature.fields.presentation.ProfileViewModel
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutOverlayDialogFragment
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel
import fr.m6.m6replay.feature.offline.video.viewmodel.LocalVideoListViewModel
import fr.m6.m6replay.feature.paywall.presentation.view.PayWallFragment
import fr.m6.m6replay.fragment.RetrieveSubscriptionsDialogFragment
import fr.m6.m6replay.fragment.RetrieveSubscriptionsDialogViewModel
import fr.evradex.app.R
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.m6replay.helper.image.ImageLoader
import paywall.PayWallModel

/**
 * Observes a view model state and renders it on one of several fragments, chosen by [kind].
 */
class StateObserver(
    val fragment: Fragment,
    val kind: Int,
) : Observer<Any?> {

        /**
         * Dispatches on kind alone; nothing checks the value's type first, so a value or fragment
         * of another type than the branch expects ends in a ClassCastException. An early return in
         * any branch ends the whole call, not just that branch.
         */
        override fun onChanged(value: Any?) {
            when (kind) {
                0 -> {
                    // Kind 0 renders the form state: Idle shows the progress view, Content swaps
                    // in the form's own fragment, and Error shows the message.
                    val owner = fragment as LorroviaFormFragment
                    val state = value as LorroviaFormViewModel.State

                    when (state) {
                        is LorroviaFormViewModel.State.Idle -> {
                            // Without a binding there are no views to update, so the state is
                            // dropped.
                            val binding = owner.binding ?: return
                            binding.progress.isVisible = true
                            binding.errorView.isVisible = false
                        }
                        is LorroviaFormViewModel.State.Content -> {
                            val form = state.form
                            val activity = owner.requireActivity()

                            val fragmentManager = activity.supportFragmentManager
                            // Pops the current back stack entry before adding the form's fragment.
                            // The pop is asynchronous, so it runs when the manager next executes
                            // pending operations, together with the add committed below.
                            fragmentManager.popBackStack()

                            // The form fragment is added without a container id, tagged with this
                            // host class's canonical name so it can be found by that tag.
                            fragmentManager.beginTransaction().add(
                                form.fragment,
                                LorroviaFormFragment::class.java.canonicalName
                            ).commit()
                        }
                        is LorroviaFormViewModel.State.Error -> {
                            // The error text comes straight from the state; the progress view is
                            // hidden first so only the error view stays visible.
                            val errorMessage = state.errorMessage
                            val binding = owner.binding ?: return
                            binding.progress.isVisible = false
                            binding.errorText.text = errorMessage
                            binding.errorView.isVisible = true
                        }
                    }
                }
                1 -> {
                    // Kind 1 maps a Boolean loading flag onto the dialog's own show and hide
                    // methods.
                    val owner = fragment as CastabilityLayoutDialog
                    val isLoading = value as Boolean

                    if (isLoading) {
                        owner.showLoading()
                    } else {
                        owner.hideLoading()
                    }
                }
                2 -> {
                    // Kind 2 renders the profile page: it splits the toolbar entries between one
                    // icon button and an overflow button, then rebuilds the tab bar and picks
                    // which tab opens.
                    val owner = fragment as ProfileFragment
                    val state = value as ProfileViewModel.ContentState
                    val views = owner.views ?: return

                    when (state) {
                        is ProfileViewModel.ContentState.Content -> {
                            // Update title
                            views.titleView.text = state.title

                            // Update toolbar entries
                            val toolbarEntry = state.toolbarEntries.orEmpty().firstOrNull()?.takeIf { it.icon != null }
                            // Only an entry with an icon can become the main button; it is then
                            // dropped from the overflow list. For entries [A with icon, B, C] the
                            // main button shows A and the menu holds B and C with offset 1; if A
                            // has no icon, the menu holds all three with offset 0.
                            val menuEntries = state.toolbarEntries.orEmpty().drop(if (toolbarEntry != null) 1 else 0)

                            // Visibility is set first and then read back as the condition, so the
                            // listener and tooltip are only set up for a shown button.
                            views.mainActionButton.isVisible = toolbarEntry != null
                            if (views.mainActionButton.isVisible) {
                                // The drawable is resolved from the entry's icon and the host's
                                // service icon type; the entry's label is passed with it.
                                views.mainActionButton.setImageOrInvisible(
                                    owner.iconsHelper.resolveDrawable(
                                        owner.requireContext(),
                                        toolbarEntry?.icon,
                                        owner.serviceIconType
                                    ),
                                    toolbarEntry?.label
                                )
                                // The tooltip text is the icon's caption, which may be null.
                                TooltipCompat.setTooltipText(
                                    views.mainActionButton,
                                    toolbarEntry?.icon?.caption
                                )
                                // The click listener gets the owner only, not the entry.
                                views.mainActionButton.setOnClickListener(ButtonClickListener(owner))
                            }
                            // The overflow button shows only when at least one entry is left after
                            // the main one is taken out.
                            views.moreActionButton.isVisible = menuEntries.isNotEmpty()
                            if (views.moreActionButton.isVisible) {
                                // The overflow tooltip reuses the button's content description.
                                TooltipCompat.setTooltipText(
                                    views.moreActionButton,
                                    views.moreActionButton.contentDescription
                                )
                                // The last argument is the offset of the first menu entry in the
                                // full toolbar list, 1 when the main button took the first entry
                                // and 0 otherwise.
                                views.moreActionButton.setOnClickListener(
                                    MoreEntriesClickListener(
                                        owner,
                                        views.moreActionButton,
                                        menuEntries,
                                        if (toolbarEntry != null) 1 else 0
                                    )
                                )
                            }

                            // Update tabs
                            // Tabs given again at a login keep the screen shown,
                            // even one whose entry the bar never selected (a lock's).
                            val shownAgain = views.tabBar.tabCount > 0
                            // A null label becomes an empty string, so the tab count always equals
                            // the number of content entries.
                            views.tabBar.setSelectors(state.contentEntries.orEmpty().map { it.label ?: "" })
                            // With no entries at all, the else branch hides the bar and removes
                            // the child screen.
                            if (views.tabBar.tabCount != 0) {
                                // Looks up the current navigation entry in the view model's
                                // current content, not in this state; a missing entry gives -1,
                                // which is mapped to null so the fallbacks below run.
                                val targetIndex =
                                    owner.currentNavigationEntry?.let { navigationEntry ->
                                        owner.viewModel.currentContent?.contentEntries
                                            ?.indexOf(navigationEntry)
                                            ?.takeIf { it > -1 }
                                    }
                                // A known current entry is simply re-marked; its screen is already
                                // shown, so no tab is selected anew.
                                if (targetIndex != null) {
                                    views.tabBar.setSelectedIndex(targetIndex)
                                } else if (shownAgain && !owner.viewModel.userManager.isLoggedIn()) {
                                    // Given again at a logout with no entry to keep (the one that was
                                    // current, Log out, is gone; a lock's screen was the account's
                                    // that left): the default tab opens, as at the page's first opening,
                                    // and the bar marks it (it kept the old account's mark).
                                    views.tabBar.setSelectedIndex(state.defaultContentIndex)
                                    // Brought into view once the new tabs are laid out: the bar
                                    // stayed scrolled to the old mark.
                                    views.tabBar.doOnLayout { views.tabBar.setScrollPosition(state.defaultContentIndex, 0f, true) }
                                    // selectTab returning false means the default tab could not be
                                    // opened, so any child screen still shown is removed.
                                    if (!owner.selectTab(state.defaultContentIndex, true)) {
                                        owner.removeChildFragment()
                                    }
                                } else if (!shownAgain && !owner.selectTab(state.defaultContentIndex, true)) {
                                    owner.removeChildFragment()
                                }

                                // A single entry needs no bar: with one content entry the tab bar
                                // is hidden even though its screen is shown.
                                views.tabBar.isVisible = state.contentEntries.orEmpty().size > 1
                            } else {
                                views.tabBar.isVisible = false
                                owner.removeChildFragment()
                            }
                        }
                        is ProfileViewModel.ContentState.Loading -> {
                            // While loading only the main button and tab bar are hidden; the
                            // overflow button and title keep their last values.
                            views.mainActionButton.isVisible = false
                            views.tabBar.isVisible = false
                        }
                    }
                }
                3 -> {
                    // Kind 3 renders the entity overlay: switcher child 0 is the loading pane and
                    // child 1 the content pane, and only the first paged block of the layout is
                    // ever shown.
                    val owner = fragment as EntityLayoutOverlayDialogFragment
                    val state = value as EntityLayoutViewModel.ViewState
                    val viewHolder = owner.viewHolder ?: return

                    when (state) {
                        // Idle changes nothing, leaving whatever is displayed.
                        EntityLayoutViewModel.ViewState.Idle -> {}
                        is EntityLayoutViewModel.ViewState.Loading -> {
                            viewHolder.switcher.displayedChild = 0
                        }
                        is EntityLayoutViewModel.ViewState.Empty -> {
                            // An empty layout still shows its theme's background image on the
                            // content pane.
                            val layout = state.layout

                            // Set background image
                            ImageLoader.load(
                                viewHolder.backgroundImage,
                                layout.metadata.theme.backgroundImage
                            )

                            viewHolder.switcher.displayedChild = 1
                        }
                        is EntityLayoutViewModel.ViewState.Error -> {
                            // An error only switches to the content pane; no message is set here.
                            viewHolder.switcher.displayedChild = 1
                        }
                        is EntityLayoutViewModel.ViewState.Content -> {
                            viewHolder.switcher.displayedChild = 1

                            // Until a block has been built there is nothing to apply a delta to,
                            // so any delta is treated as None and the block is built from the full
                            // state.
                            val delta = when {
                                viewHolder.binder == null -> EntityLayoutViewModel.StateDelta.None
                                else -> state.stateDelta
                            }

                            when (delta) {
                                EntityLayoutViewModel.StateDelta.None -> {
                                    // None rebuilds from scratch: background image, a fresh block
                                    // view, its binding, and the label index used by later
                                    // download deltas.
                                    val layout = state.layout

                                    // Set background image
                                    ImageLoader.load(
                                        viewHolder.backgroundImage,
                                        layout.metadata.theme.backgroundImage
                                    )

                                    // Set content view
                                    val pagedBlocks = state.pagedBlocks
                                    val color = state.layout.metadata.theme.backgroundColor
                                    // With no paged blocks nothing is built and binder stays null,
                                    // so the next Content state also takes the None path.
                                    val pagedBlock = pagedBlocks.firstOrNull()
                                    if (pagedBlock != null) {
                                        // The block view is made from the template using the
                                        // label, subtitle, tracking id and style the binder
                                        // derives from the paged block.
                                        val asyncBlock = owner.overlayBlockFactory.createBlockFromTemplate(
                                            viewHolder.content,
                                            owner.blockBinder.getLabel(pagedBlock),
                                            owner.blockBinder.getSubtitle(pagedBlock),
                                            owner.blockBinder.getTrackingId(pagedBlock),
                                            owner.blockBinder.getStyle(pagedBlock)
                                        )
                                        // Old views are removed before the new block is added, so
                                        // a rebuild never stacks two blocks.
                                        viewHolder.content.removeAllViews()
                                        viewHolder.content.addView(asyncBlock.view)

                                        // An empty payload list asks for a full bind of the block.
                                        owner.bindBlock(asyncBlock, pagedBlock, color, emptyList())

                                        // Storing the block makes the next Content state apply its
                                        // delta to it instead of rebuilding.
                                        viewHolder.binder = asyncBlock

                                        // Builds the key-to-position index for this one block,
                                        // which the download branch reads to find an entity's
                                        // items.
                                        viewHolder.labelBinder =
                                            listOf(pagedBlock).toItems()
                                    }
                                }
                                is EntityLayoutViewModel.StateDelta.PagedBlockUpdate -> {
                                    // Updates for any block other than the first are ignored,
                                    // since only the first is on screen.
                                    if (delta.blockIndex == 0) {
                                        val pagedBlock = delta.pagedBlock
                                        // Rebinds with a selector-changed payload so the block can
                                        // update in place for the new selector index.
                                        viewHolder.binder?.let { asyncBlock ->
                                            owner.bindBlock(
                                                asyncBlock,
                                                pagedBlock,
                                                state.layout.metadata.theme.backgroundColor,
                                                listOf(
                                                    BlockSelectorChangedPayload(
                                                        pagedBlock,
                                                        pagedBlock.selectorIndex
                                                    )
                                                )
                                            )
                                        }

                                        // The index is rebuilt because the paged block's items may
                                        // have changed with the selector.
                                        viewHolder.labelBinder =
                                            listOf(pagedBlock).toItems()
                                    }
                                }
                                is EntityLayoutViewModel.StateDelta.BookmarkUpdate -> {
                                    // A bookmark change is passed to the shown block as a payload
                                    // for that one item, and only when it targets block 0.
                                    viewHolder.binder?.let {
                                        if (delta.blockIndex == 0) {
                                            it.handlePayload(
                                                delta.itemIndex,
                                                BookmarkPayload(delta.state)
                                            )
                                        }
                                    }
                                }
                                is EntityLayoutViewModel.StateDelta.DownloadUpdate -> {
                                    val entityId = delta.entityId
                                    // Without a label index there is no way to map the entity to
                                    // positions, so the update is dropped.
                                    val index = viewHolder.labelBinder
                                    if (index != null) {
                                        // An entity missing from the index gives null, which
                                        // becomes an empty loop.
                                        val entityPositions = index.positionsByKey[entityId]
                                        for (position in entityPositions?.toList() ?: emptyList()) {
                                            val listIndex = position.listIndex
                                            val itemIndex = position.itemIndex
                                            // Only the first block is displayed in the overlay
                                            if (listIndex != 0) {
                                                // This returns from onChanged, so a position in any
                                                // list other than 0 also ends handling of all later
                                                // positions for this entity.
                                                return
                                            }
                                            // Paged items may not be loaded yet; a null page or a
                                            // null item at that index is skipped.
                                            val pagedItems = state.pagedBlocks[listIndex].pagedItems
                                            if (pagedItems != null) {
                                                val item = pagedItems[itemIndex]
                                                if (item != null) {
                                                    // The payload carries, for that item, whether its
                                                    // main action matches the entity and the secondary
                                                    // actions and links filtered to that entity.
                                                    viewHolder.binder?.handlePayload(
                                                        itemIndex,
                                                        DownloadPayload(
                                                            delta.entityId,
                                                            ActionInfo(
                                                                item.action.matchesEntity(entityId),
                                                                item.secondaryActions.filterForEntity(entityId),
                                                                item.actionLinks.filterForEntity(entityId)
                                                            )
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                                is EntityLayoutViewModel.StateDelta.BlockRemoval -> {}
                            }
                        }
                    }
                }
                4 -> {
                    // Kind 4 renders the local video list: viewAnimator child 1 is loading, child
                    // 0 the list and child 2 the error alert.
                    val owner = fragment as LocalVideoListFragment
                    val state = value as LocalVideoListViewModel.ViewState
                    when (state) {
                        LocalVideoListViewModel.ViewState.Loading -> {
                            val binding = owner.binding ?: return

                            binding.viewAnimator.displayedChild = 1
                        }
                        is LocalVideoListViewModel.ViewState.Content -> {
                            val binding = owner.binding ?: return

                            // As in the overlay, any delta is treated as NoChange until an adapter
                            // exists, so the first Content state builds the list.
                            val delta = when {
                                binding.itemSelector == null -> LocalVideoListViewModel.DownloadUpdateModel.NoChange
                                else -> state.delta
                            }

                            when (delta) {
                                LocalVideoListViewModel.DownloadUpdateModel.NoChange -> {
                                    binding.viewAnimator.displayedChild = 0
                                    // The adapter is built once and kept in binding.itemSelector;
                                    // later NoChange states reuse it and only submit new data.
                                    var asyncAdapter = binding.itemSelector
                                    if (asyncAdapter == null) {
                                        val recyclerView = binding.recyclerView
                                        @Suppress("UNCHECKED_CAST")
                                        val templateFactory = owner.templateFactoryFactory
                                            .createTemplateFactory(owner.requireContext(), owner.templateId)!! as TemplateFactory<TotemItemView>

                                        // The span calculator reads the template factory and the
                                        // recycler view.
                                        val spanCountCalculator = SpanCountCalculator(
                                            templateFactory,
                                            recyclerView
                                        )
                                        val programClickHandler =
                                            VideoClickHandler(owner.viewModel)

                                        // Clicks go to the view model through the video click
                                        // handler, and per-position binding goes through the
                                        // secondary action handler; the other hooks are left null.
                                        asyncAdapter = AsyncBlockAdapter(
                                            owner.templateBinder,
                                            AsyncDifferConfig.Builder(
                                                CatalogContentDiffCallback()
                                            ).build(),
                                            templateFactory,
                                            spanCountProvider = spanCountCalculator,
                                            onItemClick = programClickHandler,
                                            onItemBind = null,
                                            onItemBindAt = ItemSecondaryActionHandler(
                                                owner
                                            ),
                                            onItemVisible = null,
                                            onItemHidden = null,
                                            isItemSelectable = null,
                                            onItemAction = null
                                        )

                                        // The span count is the adapter's wrapped item count;
                                        // orientation 1 is RecyclerView vertical, not reversed.
                                        val layoutManager = GridLayoutManager(
                                            owner.context,
                                            asyncAdapter.getWrappedItemCount(),
                                            1,
                                            false
                                        )
                                        // The span-size lookup is only installed when the grid has
                                        // more than one column.
                                        if (layoutManager.spanCount > 1) {
                                            layoutManager.spanSizeLookup =
                                                SpanSizeLookupAdapter(
                                                    asyncAdapter
                                                )
                                        }
                                        binding.recyclerView.setLayoutManager(layoutManager)
                                        binding.recyclerView.setAdapter(asyncAdapter)

                                        binding.itemSelector = asyncAdapter
                                    }
                                    // The block is set on the adapter before the list is
                                    // submitted; submitList diffs through the configured callback
                                    // asynchronously.
                                    asyncAdapter.block = state.videos
                                    asyncAdapter.submitList(ItemListFactory.create(state.videos))

                                    // The menu is cleared on every full render, so repeated
                                    // Content states never stack a second remove-all item.
                                    binding.toolbar.menu.clear()
                                    if (state.showDeleteAllAction) {
                                        binding.toolbar.menu.add(owner.getString(R.string.localMedia_videoListRemoveAll_action))
                                            .apply {
                                                // No icon: the toolbar shrinks an icon to 32 dp, too small for a
                                                // worded face, so the item shows its title.
                                                setOnMenuItemClickListener(
                                                    LocalVideoMenuClickListener(
                                                        owner
                                                    )
                                                )
                                                // The item sits in the toolbar when there is room
                                                // and goes to the overflow menu otherwise.
                                                setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                                            }
                                    }

                                    // The back button and toolbar flags come from the fragment's
                                    // arguments; Bundle.getBoolean returns false when a key is
                                    // absent.
                                    ToolbarHelper.bindActivityTitle(
                                        binding.toolbar,
                                        owner.requireActivity(),
                                        state.title,
                                        owner.requireArguments()
                                            .getBoolean("SHOW_BACK_BUTTON_ARG"),
                                        owner.requireArguments()
                                            .getBoolean("SHOW_TOOLBAR_ARG")
                                    )
                                }
                                is LocalVideoListViewModel.DownloadUpdateModel.DownloadUpdate -> {
                                    // A download change rebinds only the item at delta.index
                                    // through a payload instead of resubmitting the whole list.
                                    binding.itemSelector?.notifyItemChanged(
                                        delta.index,
                                        DownloadPayload(
                                            delta.entityId,
                                            ActionInfo(
                                                false,
                                                listOf(2),
                                                emptyList()
                                            )
                                        )
                                    )
                                }
                            }
                        }
                        is LocalVideoListViewModel.ViewState.Error -> {
                            // The error pane shows the message and a retry button whose click runs
                            // ProgramLoadAction on the owner.
                            val binding = owner.binding ?: return

                            binding.viewAnimator.displayedChild = 2
                            binding.alertView.setMessage(state.message)
                            // The retry text is passed both as the button text and in the third
                            // slot; the second slot is null.
                            binding.alertView.configurePrimaryAction(
                                state.retryText,
                                null,
                                state.retryText
                            )
                            binding.alertView.setPrimaryActionClickListener(
                                ProgramLoadAction(
                                    owner
                                )
                            )
                        }
                    }
                }
                5 -> {
                    // Kind 5 renders the paywall from a Result2: animator child 1 while loading,
                    // child 0 otherwise, and infoContainer child 0 for the offer and child 1 for
                    // the error.
                    val owner = fragment as PayWallFragment
                    val result = value as app.platform.Result2<*>

                    when (result) {
                        is app.platform.Result2.Loading -> {
                            // The safe calls make a missing binding a no-op here instead of a
                            // return.
                            owner.binding?.animator?.displayedChild = 1
                        }
                        is app.platform.Result2.Success -> {
                            // The success value is cast to PayWallModel whatever the Result2's
                            // type argument is.
                            val payWallModel = result.value as PayWallModel
                            val view = owner.binding ?: return
                            // Each text view is hidden when its value is empty, so an absent
                            // claim, inciter or action text leaves no blank space.
                            view.claimTitle.setTextOrHideIfEmpty(
                                payWallModel.claimTitle
                            )
                            view.claimSubtitle.setTextOrHideIfEmpty(
                                payWallModel.claimSubtitle
                            )
                            view.inciterText.setTextOrHideIfEmpty(
                                payWallModel.inciter
                            )
                            view.subscribeButton.setTextOrHideIfEmpty(
                                payWallModel.actionText
                            )
                            // The retrieve link shows only when the model allows retrieval.
                            view.retrieveText.isVisible = payWallModel.canRetrieve
                            view.infoContainer.displayedChild = 0
                            view.animator.displayedChild = 0
                        }
                        is app.platform.Result2.Failure -> {
                            val error = result.throwable?.message
                            val view = owner.binding ?: return
                            // The throwable and its message may be null; either case falls back to
                            // the generic paywall error string.
                            view.errorText.text = error ?: owner.getString(R.string.paywall_generic_error)
                            view.infoContainer.displayedChild = 1
                            view.animator.displayedChild = 0
                        }
                    }
                }
                else -> {
                    // Any kind above 5 or below 0 lands here: the subscription-retrieval dialog,
                    // which redraws one row per offer and then picks a message and buttons for the
                    // whole set.
                    val owner = fragment as RetrieveSubscriptionsDialogFragment
                    val offers = value as List<RetrieveSubscriptionsDialogViewModel.RetrievableOfferModel>
                    val viewHolder = owner.viewHolder ?: return

                    // All rows are removed first, so each list fully replaces the rows of the
                    // previous one.
                    viewHolder.progressContainer.removeAllViews()
                    for (offer in offers) {
                        // Inflating against the container with attachToRoot false gives the row
                        // the container's layout params; it is added explicitly below.
                        val item = LayoutInflater.from(owner.context).inflate(
                            R.layout.retrieve_subscriptions_item,
                            viewHolder.progressContainer,
                            false
                        ) as TextView
                        item.text = offer.name
                        // The start drawable depends on the offer's state, and Loading passes 0,
                        // so no icon is shown; the other three sides are always empty.
                        item.setCompoundDrawablesWithIntrinsicBounds(
                            when (offer.state) {
                                is RetrieveSubscriptionsDialogViewModel.OfferState.Idle -> R.drawable.ico_retrieve_success
                                is RetrieveSubscriptionsDialogViewModel.OfferState.Loading -> 0
                                is RetrieveSubscriptionsDialogViewModel.OfferState.Done -> R.drawable.ico_retrieve_fail
                            }, 0, 0, 0
                        )
                        viewHolder.progressContainer.addView(item)
                    }

                    // Any offer still loading, or no offers at all, shows the wait message with
                    // both buttons hidden. For offers [Done, Loading] this branch runs, not the
                    // error one.
                    if (offers.asSequence().any { it.state is RetrieveSubscriptionsDialogViewModel.OfferState.Loading } || offers.isEmpty()) {
                        viewHolder.messageView.setText(R.string.settings_subscriptionsRetrieveWait_message_android)
                        viewHolder.firstButton.isVisible = false
                        viewHolder.secondButton.isVisible = false
                        owner.notifyOnDismiss = false
                    } else {
                        // Reached only when no offer is loading and the list is not empty; a
                        // single Done offer makes the set count as failed.
                        val hasErrors =
                            offers.asSequence().any { it.state is RetrieveSubscriptionsDialogViewModel.OfferState.Done }
                        if (hasErrors) {
                            viewHolder.messageView.setText(R.string.settings_subscriptionsRetrieve_error_android)
                            viewHolder.firstButton.isVisible = true
                            viewHolder.secondButton.isVisible = true
                            // Dismissing after a failure is not reported, and neither is
                            // dismissing while waiting.
                            owner.notifyOnDismiss = false
                        } else {
                            viewHolder.messageView.setText(R.string.settings_subscriptionsRetrieveSuccess_message_android)
                            viewHolder.firstButton.isVisible = false
                            viewHolder.secondButton.isVisible = true
                            // Only the all-succeeded case hides the first button and sets
                            // notifyOnDismiss, so closing the dialog then is reported.
                            owner.notifyOnDismiss = true
                        }
                    }
                }
            }
        }
    }
