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
import app.account.SwitchedConsumerFunction
import app.callbacks4.MappingFunction
import app.callbacks4.SwitchingConsumer
import app.diff.ItemDiffCallback
import app.ui2.ToolbarHelper
import app.ui4.SpacingItemDecoration
import app.util5.observeToLiveData
import com.obnomex.feature.notificationcenter.inject.NotificationCenterItemTemplateId
import com.obnomex.feature.notificationcenter.mobile.presentation.NotificationCenterItemTemplateBinder
import com.obnomex.feature.notificationcenter.presentation.NotificationCenterViewModel
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.fragment.ThemedFragment
import fr.m6.tornado.template.factory.TemplateFactoryFactory
import fr.m6.tornado.widget.AlertView
import fr.evradex.app.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable
import toothpick.Toothpick
import toothpick.ktp.delegate.EagerDelegateProvider

class NotificationCenterFragment : ThemedFragment() {
    private val viewModel: NotificationCenterViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = scopedInjectedFactoryProducer()
    )

    private val templateFactoryFactory by EagerDelegateProvider(TemplateFactoryFactory::class.java)
    private val templateBinder by EagerDelegateProvider(NotificationCenterItemTemplateBinder::class.java)
    private val templateId by EagerDelegateProvider(String::class.java, NotificationCenterItemTemplateId::class.java)
    /**
     * Set only between onCreateView and onDestroyView, so the destroyed view hierarchy is not kept
     * alive.
     */
    private var views: Views? = null

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before any view exists, so the delegated fields are set before
        // onViewCreated reads them.
        Toothpick.inject(this, openFragmentScope())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_notification_center, container, false).apply {
            val newViews = Views(this).also {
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
        // Cleared before super so nothing reaches the old views after this point.
        views = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays null if views is null, and the observer then receives a null adapter.
        var adapter: AsyncBlockAdapter? = null
        views?.recyclerView?.let { recycler ->
            val factory = templateFactoryFactory.create(requireContext(), templateId)!!
            adapter = AsyncBlockAdapter(
                templateBinder,
                AsyncDifferConfig.Builder(ItemDiffCallback(0)).build(),
                factory,
                {
                    // Width available to one item, split by the factory's span count (at least one)
                    val itemWidth = recycler.width - recycler.paddingStart - recycler.paddingEnd
                    // For example, 1080 px wide with 24 px padding on each side gives 1032. A span
                    // count of 2 gives 516 per item.
                    itemWidth / factory.getSpanCount(itemWidth).coerceAtLeast(1)
                },
                onBlockClickListener = { _, notificationCenterItem ->
                    val context = context
                    if (context != null) {
                        viewModel.itemClickHandler.handleClick(context, notificationCenterItem)
                        viewModel.itemClickListener.onItemClicked()
                    }
                }
            )
            // A 24 dp gap converted to pixels for the device density.
            recycler.addItemDecoration(SpacingItemDecoration(AppUiUtils.dpToPx(24, recycler.resources)))
            recycler.layoutManager = LinearLayoutManager(recycler.context)
            recycler.setHasFixedSize(true)
            recycler.adapter = adapter
        }
        // Observed with viewLifecycleOwner instead of the fragment, so updates follow the view's
        // lifetime, not the fragment's.
        ((viewModel.notifications.doOnNext(SwitchingConsumer(viewModel, 1))).map(SwitchedConsumerFunction(viewModel, 1))).onErrorReturn(MappingFunction(viewModel, 2)).startWithItem(NotificationCenterViewModel.State.Loading).distinctUntilChanged().observeToLiveData(viewModel.disposables, true).e(viewLifecycleOwner, NotificationStateObserver(this, adapter))
    }

    /**
     * findViewById results are typed non-null, so a layout missing one of these ids fails when
     * Views is built.
     */
    private class Views(view: View) {
        val viewAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_notificationcenter_messages)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar_notificationcenter_parent)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView_notificationcenter_messages)
        val alertView: AlertView = view.findViewById(R.id.alertView_notificationcenter_messages)
    }
}
