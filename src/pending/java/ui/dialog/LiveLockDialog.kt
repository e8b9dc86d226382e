package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import dialogs.FeedbackFragment
import com.obnomex.component.layout.model.Target
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import app.delegate.PropertyDelegate
import fr.m6.m6replay.feature.catalog.LiveLockViewModel
import fr.evradex.app.R
import java.util.Optional

class LiveLockDialog : FeedbackFragment(R.attr.paperTheme) {

	class Holder(view: View) {
		val messageView = view.findViewById<TextView>(R.id.textView_liveLockDialog_message)
		val closeButton = view.findViewById<Button>(R.id.button_liveLockDialog_close_action)
		val startButton = view.findViewById<Button>(R.id.button_liveLockDialog_start_action)
	}

	companion object


	private val viewModel by viewModels<LiveLockViewModel>(factoryProducer = scopedInjectedFactoryProducer())
	private var binding: Holder? = null
	/**
	 * Read in onCreate and on start clicks.
	 */
	private var target by PropertyDelegate<Target.Lock.LiveLock>()


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This is the first access, so the view model is created here; a missing nextDiffusion is
		// sent as an empty Optional, never null.
		viewModel.nextDiffusionSubject.onNext(
			Optional.ofNullable(target.attributes?.nextDiffusion)
		)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		val view = inflater.inflate(R.layout.fragment_livelock_dialog, container, false)
		val binding = Holder(view)
		binding.closeButton.setOnClickListener { dismiss() }
		// The inner target is read at click time; checkNotNull throws IllegalStateException when
		// it is null.
		binding.startButton.setOnClickListener { checkNotNull(target.target).handleClick(requireActivity(), parentFragment) }

		this.binding = binding
		return view
	}

	override fun onDestroyView() {
		// Releases the views; the observer's null checks cover later updates.
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Tied to the view lifecycle, so observers never outlive the current view.
		viewModel.state.observe(viewLifecycleOwner) { state ->
			binding?.messageView?.text = state.message
		}
	}
}
