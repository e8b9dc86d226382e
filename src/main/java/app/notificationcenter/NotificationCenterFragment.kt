/*
 * Shows notification items in a recycler view and switches between loading, content and alert
 * states. Dependencies are injected into a fragment-scoped Toothpick scope in onCreate, before any
 * view exists. onCreateView inflates the layout, keeps its views in a Views holder and sets the
 * toolbar from the fragment arguments. onViewCreated wires the adapter and subscribes to the view
 * model's notification stream, whose mapped state goes to NotificationStateObserver. The holder is
 * cleared in onDestroyView, so view access after that sees null.
 */
package app.notificationcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewAnimator
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.asset.AppUiUtils
import app.blocks.AsyncBlockAdapter
import androidx.recyclerview.widget.DiffUtil
import app.cards.TotemItemView
import app.ui2.ToolbarHelper
import app.ui4.SpacingItemDecoration
import app.util5.observeToLiveData
import com.obnomex.feature.notificationcenter.inject.NotificationCenterItemTemplateId
import com.obnomex.feature.notificationcenter.mobile.presentation.NotificationCenterItemTemplateBinder
import com.obnomex.feature.notificationcenter.presentation.NotificationCenterViewModel
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.fragment.ThemedFragment
import factory.BlockConfigProvider
import factory.TemplateFactory
import fr.m6.tornado.widget.AlertView
import fr.evradex.app.R
import model.NotificationItem
import toothpick.Toothpick
import toothpick.ktp.delegate.EagerDelegateProvider

class NotificationCenterFragment : ThemedFragment() {
    private val viewModel: NotificationCenterViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = scopedInjectedFactoryProducer()
    )

    /**
     * Eager delegates are filled when Toothpick.inject runs in onCreate, so they can't be read
     * before then.
     */
    private val templateFactoryFactory by EagerDelegateProvider(BlockConfigProvider::class.java)
    private val templateBinder by EagerDelegateProvider(NotificationCenterItemTemplateBinder::class.java)
    /**
     * Qualified by NotificationCenterItemTemplateId, so this is the String bound under that
     * qualifier, not just any String.
     */
    private val templateId by EagerDelegateProvider(String::class.java, NotificationCenterItemTemplateId::class.java)
    /**
     * Set in onCreateView and nulled in onDestroyView; null outside that span means there is no
     * view.
     */
    @JvmField
    var views: Views? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which reads the injected template factory, binder and id.
        Toothpick.inject(this, openFragmentScope())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_notification_center, container, false).apply {
            val newViews = Views(this).also {
                // requireArguments throws if no arguments bundle was set; missing boolean keys
                // read as false and a missing title as null.
                ToolbarHelper.bindActivityTitle(
                    it.toolbar,
                    requireActivity(),
                    requireArguments().getString("TITLE_ARG"),
                    requireArguments().getBoolean("SHOW_BACK_BUTTON_ARG"),
                    requireArguments().getBoolean("SHOW_TOOLBAR_ARG")
                )
            }
            views = newViews
        }
    }

    override fun onDestroyView() {
        // Dropped so the fragment keeps no view references while it outlives its view.
        views = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays null if the views holder is null, and the state observer then gets a null adapter.
        var adapter: AsyncBlockAdapter<List<NotificationItem>, NotificationItem>? = null
        views?.recyclerView?.let { recycler ->
            @Suppress("UNCHECKED_CAST")
            val factory = templateFactoryFactory.createTemplateFactory(requireContext(), templateId) as TemplateFactory<TotemItemView>
            adapter = AsyncBlockAdapter(
                templateBinder,
                AsyncDifferConfig.Builder(NotificationDiffCallback).build(),
                factory,
                {
                    // Width available to one item, split by the factory's span count (at least one)
                    val itemWidth = recycler.width - recycler.paddingStart - recycler.paddingEnd
                    // For example, a 1080 px recycler with 24 px padding on each side leaves 1032
                    // px; a span count of 2 gives 516 px per item, and a span count of 0 is raised
                    // to 1.
                    itemWidth / factory.getSpanCount(itemWidth).coerceAtLeast(1)
                },
                onItemClick = { _, notificationCenterItem ->
                    val context = context
                    if (context != null) {
                        // Skipped when the fragment is detached, since context is then null.
                        viewModel.solution.showNotification(context, notificationCenterItem)
                    }
                },
                onItemBind = null,
                onItemBindAt = null,
                onItemVisible = null,
                onItemHidden = null,
                isItemSelectable = null,
                onItemAction = null
            )
            // 24 dp converted to pixels with this recycler's display metrics, used as the gap
            // between items.
            recycler.addItemDecoration(SpacingItemDecoration(AppUiUtils.dpToPx(24, recycler.resources)))
            recycler.layoutManager = LinearLayoutManager(recycler.context)
            // Tells RecyclerView that adapter changes don't alter its own size, so it need not
            // relayout itself on each update.
            recycler.setHasFixedSize(true)
            recycler.adapter = adapter
        }
        // Observed with viewLifecycleOwner instead of the fragment, so updates follow the view's
        // lifetime, not the fragment's.
        // The shown notifications are handed back to the solution; an empty list and any failure
        // both show the alert view, with their own message.
        viewModel.notifications
            .doOnNext { notifications -> viewModel.solution.setNotifications(notifications) }
            .map<NotificationCenterViewModel.ViewState> { notifications ->
                if (notifications.isEmpty()) {
                    NotificationCenterViewModel.ViewState.ErrorOrEmpty(viewModel.resourceProvider.getEmptyMessage())
                } else {
                    NotificationCenterViewModel.ViewState.Content(notifications)
                }
            }
            .onErrorReturn { NotificationCenterViewModel.ViewState.ErrorOrEmpty(viewModel.resourceProvider.getGenericErrorMessage()) }
            .startWithItem(NotificationCenterViewModel.ViewState.Loading)
            .distinctUntilChanged()
            .observeToLiveData(viewModel.disposables, true)
            .observe(viewLifecycleOwner, NotificationStateObserver(this, adapter))
    }

    /**
     * Built once per inflated view; if the layout lacks any of these ids, construction throws
     * because each property is declared non-null.
     */
    class Views(view: View) {
        @JvmField val viewAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_notificationcenter_messages)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar_notificationcenter_parent)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView_notificationcenter_messages)
        @JvmField val alertView: AlertView = view.findViewById(R.id.alertView_notificationcenter_messages)
    }

    // Notifications carry no id: one is the same as another when equal.
    private object NotificationDiffCallback : DiffUtil.ItemCallback<NotificationItem>() {
        override fun areItemsTheSame(oldItem: NotificationItem, newItem: NotificationItem): Boolean = oldItem == newItem

        /**
         * With identity and contents both being equality, a changed notification is diffed as a
         * removal plus an insertion rather than an in-place update.
         */
        override fun areContentsTheSame(oldItem: NotificationItem, newItem: NotificationItem): Boolean = oldItem == newItem
    }
}
