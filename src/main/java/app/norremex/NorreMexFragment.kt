/*
 * Shows a settings screen whose switch sends update actions to NorreMexViewModel. State changes
 * are rendered through LiveDataObserver, and failed updates appear as a snackbar. onCreateView
 * inflates the layout, binds the toolbar and wires the switch. onViewCreated then attaches the
 * observers and sends a Cancel action. The ViewHolder lives only between onCreateView and
 * onDestroyView, and the toolbar and back-button flags come from the bundle written by
 * newInstance.
 */
package app.norremex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import app.cast.LiveDataObserver
import fr.m6.m6replay.viewmodel.EventObserver
import app.ui2.ToolbarHelper
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import com.google.android.material.snackbar.Snackbar
import fr.m6.m6replay.feature.norremex.presentation.NorreMexViewModel
import fr.m6.m6replay.fragment.ThemedFragment
import fr.m6.tornado.molecule.ExtendedSwitch
import fr.evradex.app.R

class NorreMexFragment : ThemedFragment() {
    private val viewModel: NorreMexViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    private var viewHolder: ViewHolder? = null

    /**
     * requireArguments throws if the fragment was built without a bundle, so create it through
     * newInstance; a missing key reads as false.
     */
    private val showBackButton: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getBoolean(SHOW_BACK_BUTTON_ARG, false)
    }

    private val showToolbar: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getBoolean(SHOW_TOOLBAR_ARG, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_norremex, container, false)
        val viewHolder = ViewHolder(rootView).apply {
            ToolbarHelper.bindActivity(toolbar,
                requireActivity(),
                getString(R.string.settings_norreMex_text), null, showBackButton,
                showToolbar
            )
            // Each click pushes the new checked state into the view model's action stream.
            extendedSwitch.setOnSwitchClickListener { _, isChecked ->
                viewModel.actions.onNext(NorreMexViewModel.UpdateEvent.UpdateNorreMex(isChecked))
            }
        }
        this.viewHolder = viewHolder
        return rootView
    }

    override fun onDestroyView() {
        // Dropping the holder keeps the fragment from holding views after its view hierarchy is
        // destroyed.
        viewHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModel = viewModel
        // onCreateView has set the holder by this point, so this block runs.
        viewHolder?.let { viewHolder ->
            viewModel.state.observe(viewLifecycleOwner, LiveDataObserver(viewHolder, 6))
            viewModel.events.observe(viewLifecycleOwner, EventObserver { result ->
                if (result is NorreMexViewModel.UpdateResult.ShowUpdateFailed) {
                    // The observer is bound to viewLifecycleOwner, so it fires only while the view
                    // exists and requireView does not throw.
                    Snackbar.make(requireView(), result.message, Snackbar.LENGTH_LONG).show()
                }
            })
            viewModel.actions.onNext(NorreMexViewModel.UpdateEvent.Cancel)
        }
    }

    internal class ViewHolder(view: View) {
        val switcher: ViewAnimator = view.findViewById(R.id.switcher_norremex)
        val extendedSwitch: ExtendedSwitch = view.findViewById(R.id.extendedswitch_norremex)
        val errorMessage: TextView = view.findViewById(R.id.textview_norremex_errorMessage)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar_norremex)
    }

    companion object {
        private const val SHOW_BACK_BUTTON_ARG = "SHOW_BACK_BUTTON_ARG"
        private const val SHOW_TOOLBAR_ARG = "SHOW_TOOLBAR_ARG"

        /**
         * Builds the argument bundle that the two lazy flags above read.
         */
        fun newInstance(showBackButton: Boolean, showToolbar: Boolean) = NorreMexFragment().apply {
            arguments = Bundle().apply {
                putBoolean(SHOW_BACK_BUTTON_ARG, showBackButton)
                putBoolean(SHOW_TOOLBAR_ARG, showToolbar)
            }
        }
    }
}
