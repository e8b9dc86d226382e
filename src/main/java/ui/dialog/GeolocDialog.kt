/*
 * Shows an error dialog whose message comes from GeolocErrorViewModel's state and whose button
 * dismisses it. onCreate injects the fragment through its fragment scope. onCreateView keeps the
 * views in a Holder, and onViewCreated observes the state to fill the message. onDestroyView
 * clears the Holder so that no views are kept after the view is gone.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import dialogs.FeedbackFragment
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.feature.catalog.GeolocErrorViewModel
import fr.evradex.app.R

class GeolocDialog : FeedbackFragment(R.attr.paperTheme) {

	class Holder(view: View) {
		val messageView = view.findViewById<TextView>(R.id.textView_geolocDialog_message)
		val actionButton = view.findViewById<Button>(R.id.button_geolocDialog_action)
	}

	companion object {}
	/**
	 * Created on first access, using the factory from scopedInjectedFactoryProducer.
	 */
	private val viewModel by viewModels<GeolocErrorViewModel>(factoryProducer = scopedInjectedFactoryProducer())
	var binding: Holder? = null


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		openFragmentScope().inject(this)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		val view = inflater.inflate(R.layout.fragment_geoloc_dialog, container, false)
		val binding = Holder(view)
		binding.actionButton.setOnClickListener { dismiss() }

		this.binding = binding
		return view
	}

	override fun onDestroyView() {
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Observing with viewLifecycleOwner and a null-safe binding means a state that arrives
		// without a view changes nothing.
		viewModel.state.observe(viewLifecycleOwner) { state ->
			binding?.messageView?.text = state.errorMessage
		}
	}
}
