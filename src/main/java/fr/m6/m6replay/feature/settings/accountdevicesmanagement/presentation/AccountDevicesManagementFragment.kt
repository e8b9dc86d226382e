/*
 * Runs the device-management screen across the fragment lifecycle. onCreate injects the dialog
 * builder factory, and onCreateView builds a Views holder and wires the code input and link button
 * to the view model. onViewCreated then subscribes to the view model's LiveData for as long as the
 * view lives. User input goes to the view model, and what comes back is rendered, with the device
 * list drawn by DevicesAdapter and compared through DevicesDiffCallback. The views field is the
 * state shared with the observers: set in onCreateView, cleared in onDestroyView, and read in
 * between.
 */
package fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bellavio.animation.FragmentObserver as BooleanObserver
import app.bellavio.animation.MultiActionClickListener
import app.destination.LiveDataObserverDispatcher
import app.destination.ViewStateObserver
import app.devices2.Device
import app.devices2.DeviceState
import app.devices2.FragmentClickListener
import app.devices2.FragmentObserver
import app.devices2.NoOpClickListener
import app.dialog.DialogBuilderFactory
import app.ui2.ToolbarHelper
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.fragment.ThemedFragment
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.tornado.molecule.ActionCardView
import fr.m6.tornado.molecule.pairing.CodeInputView
import fr.evradex.app.R
import toothpick.Toothpick
import javax.inject.Inject

/**
 * Lists the boxes paired with the account, links a new one from the code typed by the user, and
 * unlinks one or all of them. The state observers live in app.devices2, app.destination and
 * app.bellavio.animation and read [views].
 */
class AccountDevicesManagementFragment : ThemedFragment() {

    /**
     * Set by AccountDevicesManagementFragment__MemberInjector in onCreate.
     */
    @Inject
    lateinit var alertDialogBuilderFactory: DialogBuilderFactory

    /**
     * Null while the fragment has no view; the observers skip their work then.
     */
    @JvmField
    var views: Views? = null

    /**
     * viewModels builds the view model lazily on first read, which here is onCreateView, after
     * onCreate has run the injection; the view model then outlives the fragment's configuration
     * changes.
     */
    val viewModel: AccountDevicesManagementViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    /**
     * Read once from the arguments, without a lock, since only onCreateView reads it; it is false
     * when the fragment was created without arguments.
     */
    private val showBackButton: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getBoolean(SHOW_BACK_BUTTON_ARG, false) ?: false
    }

    /**
     * Defaults to true, unlike the back button, so a fragment with no arguments still shows its
     * toolbar.
     */
    private val showToolbar: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getBoolean(SHOW_TOOLBAR_ARG, true) ?: true
    }

    companion object {

        private const val SHOW_BACK_BUTTON_ARG = "SHOW_BACK_BUTTON_ARG"
        private const val SHOW_TOOLBAR_ARG = "SHOW_TOOLBAR_ARG"

        /**
         * The flags go into the arguments Bundle rather than fields because Android restores a
         * fragment's arguments when it re-creates the fragment, whereas plain fields would be
         * lost.
         */
        fun create(showBackButton: Boolean, showToolbar: Boolean): AccountDevicesManagementFragment {
            return AccountDevicesManagementFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(SHOW_BACK_BUTTON_ARG, showBackButton)
                    putBoolean(SHOW_TOOLBAR_ARG, showToolbar)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills alertDialogBuilderFactory from the fragment scope; this must happen before the
        // unlink observers set up in onViewCreated build their dialogs.
        Toothpick.inject(this, openFragmentScope())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        val view = inflater.inflate(R.layout.fragment_account_devices_management, container, false)
        views = Views(view, DevicesAdapter(viewModel)).apply {
            ToolbarHelper.bindActivity(toolbar, requireActivity(), getString(R.string.settings_accountDevicesManagement_text), null, showBackButton, showToolbar)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            // A box's code has six letters, as the older UI's prompt has six boxes: the input draws
            // a cell each and completes at the sixth (at 0, the code cleared after a good one would
            // go out empty).
            codeInput.codeSize = 6
            codeInput.setCallbacks(object : CodeInputView.CodeInputListener {
                override fun onCodeChanged(text: Editable?) {
                    // Each edit first resets the cells to their default state and hides the action
                    // card, so a stale result no longer shows while the user types a new code.
                    codeInput.enableCells(codeInput.defaultCellState)
                    actionCard.visibility = View.GONE
                    // A null Editable reaches the view model as an empty string.
                    viewModel.onCodeChanged(text?.toString().orEmpty())
                }

                override fun onCodeCompleted(text: Editable?) {
                    // Completing the code links right away; the button below triggers the same
                    // call when tapped.
                    viewModel.linkBox()
                }
            })
            button.setOnClickListener { viewModel.linkBox() }
            multipleDevicesView.setOnClickListener(MultiActionClickListener(this@AccountDevicesManagementFragment, 6))
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These observers use viewLifecycleOwner, so they detach when the view is destroyed and
        // are added afresh on the next onViewCreated without piling up.
        viewModel.errorMessageLiveData.observe(viewLifecycleOwner) { state ->
            // Paired stands for a running box list request.
            views?.loadingView?.visibility = if (state is DeviceState.Paired) View.VISIBLE else View.GONE
        }
        viewModel.loadingState.observe(viewLifecycleOwner, ViewStateObserver(this, 1))
        viewModel.boxListState.observe(viewLifecycleOwner, BooleanObserver(this, 5))
        viewModel.boxStatesState.observe(viewLifecycleOwner, FragmentObserver(this, 0))
        viewModel.navigation.observe(viewLifecycleOwner, LiveDataObserverDispatcher(this, 3))
        // A confirmation offers a positive action handled by FragmentClickListener and a negative
        // one that does nothing; an unlink-all error only shows its message with OK.
        viewModel.unlinkState.observe(viewLifecycleOwner, EventObserver { state ->
            when (state) {
                is AccountDevicesManagementViewModel.UnlinkAllState.UnlinkAllConfirmation ->
                    alertDialogBuilderFactory.createDialogBuilder(requireContext())
                        .setMessage(state.messageResId)
                        .setPositiveButton(state.positiveLabelResId, FragmentClickListener(this, 0))
                        .setNegativeButton(state.negativeLabelResId, NoOpClickListener.INSTANCE)
                        .show()
                is AccountDevicesManagementViewModel.UnlinkAllState.UnlinkAllDevicesError ->
                    alertDialogBuilderFactory.createDialogBuilder(requireContext())
                        .setMessage(state.messageResId)
                        .setPositiveButton(android.R.string.ok, NoOpClickListener.INSTANCE)
                        .show()
            }
        })
        // Skipped when state is being restored, so re-creating the view after a rotation does not
        // request the boxes again from the retained view model.
        if (savedInstanceState == null) {
            viewModel.loadBoxes()
        }
    }

    override fun onDestroyView() {
        // Cleared before super so no observer touches views of the destroyed layout, even though
        // the fragment itself may live on, for example on the back stack.
        views = null
        super.onDestroyView()
    }

    /**
     * These ids must exist in fragment_account_devices_management.
     */
    class Views(view: View, @JvmField val adapter: DevicesAdapter) {
        /**
         * Each property is non-null typed, so a missing id throws here while Views is being built
         * in onCreateView.
         */
        @JvmField val toolbar: Toolbar = view.findViewById(R.id.toolbar_accountDevicesManagement)
        @JvmField val container: ViewGroup = view.findViewById(R.id.container_accountDevicesManagement)
        @JvmField val statusView: ViewGroup = view.findViewById(R.id.status_accountDevicesManagement)
        @JvmField val actionCard: ActionCardView = view.findViewById(R.id.actionCard_accountDevicesManagement)
        @JvmField val codeInput: CodeInputView = view.findViewById(R.id.codeInput_accountDevicesManagement)
        @JvmField val button: View = view.findViewById(R.id.button_accountDevicesManagement_link)
        @JvmField val loadingView: View = view.findViewById(R.id.loading_accountDevicesManagement)
        @JvmField val emptyView: View = view.findViewById(R.id.empty_accountDevicesManagement)
        @JvmField val multipleDevicesView: View = view.findViewById(R.id.button_accountDevicesManagement_unlinkAll)
        @JvmField val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView_accountDevicesManagement)
    }

    /**
     * One action card per device; its action unlinks the device.
     */
    class DevicesAdapter(@JvmField val viewModel: AccountDevicesManagementViewModel) : RecyclerView.Adapter<DevicesAdapter.ViewHolder>() {

        /**
         * Replaced by app.devices2.FragmentObserver before it dispatches the diff.
         */
        @JvmField
        var devices: List<Device> = emptyList()

        override fun getItemCount(): Int = devices.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_action_card, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val device = devices[position]
            val context = holder.itemView.context
            holder.actionCard.apply {
                setTitleText(device.name)
                setSubtitleText(device.pairDate)
                setActionText(context.getString(R.string.accountDevicesManagement_deviceUnpair_action), null)
                // A new listener is bound on every bind, carrying the adapter and this row's
                // device, so a recycled holder never acts on the device it showed before.
                callbacks = UnlinkBoxClickListener(this@DevicesAdapter, device)
                // The device's state picks the card's look: plain content, a loading state, or
                // content with an error line.
                when (val state = device.state) {
                    is DeviceState.Unpaired -> setState(ActionCardView.State.CONTENT)
                    // Paired stands for a running unlink request.
                    is DeviceState.Paired -> setState(ActionCardView.State.LOADING)
                    is DeviceState.Failed -> {
                        // errorCode is a string resource id, resolved through the row's context.
                        setActionErrorText(context.getString(state.errorCode))
                        setState(ActionCardView.State.ERROR_AND_CONTENT)
                    }
                }
            }
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val actionCard: ActionCardView = view.findViewById(R.id.actionCard_actionCardView)
        }
    }

    /**
     * Devices are the same item when they hold the same box id.
     */
    class DevicesDiffCallback(private val oldDevices: List<Device>, private val newDevices: List<Device>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldDevices.size

        override fun getNewListSize(): Int = newDevices.size

        /**
         * A device that keeps its box id but changes, for example from Unpaired to Failed, moves
         * on to the content check below instead of being removed and reinserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldDevices[oldItemPosition].box.id == newDevices[newItemPosition].box.id

        /**
         * Relies on Device's equals; when it reports a difference, DiffUtil rebinds that row in
         * place.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldDevices[oldItemPosition] == newDevices[newItemPosition]
    }
}
