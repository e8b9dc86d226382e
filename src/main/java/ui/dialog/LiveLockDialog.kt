/*
 * Shows a dialog for a locked live target. It passes the lock's next diffusion to
 * LiveLockViewModel, then renders the view model's state as a message and a start button that is
 * either enabled or disabled. onCreateView builds a Holder of the three views, onViewCreated
 * observes the state, and onDestroyView clears the Holder. Close dismisses the dialog. Start asks
 * the nearest parent or target NavigationCallback to navigate to the lock's original target.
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
import com.obnomex.component.layout.model.Target
import com.obnomex.component.navigation.presentation.NavigationRequest
import app.destination.NavigationCallback
import fr.m6.m6replay.fragment.findParentOrTarget
import fr.m6.m6replay.media.setTextOrHideIfEmpty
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

	companion object {}

	/**
	 * Created on first access, which first happens in onCreate, with its factory from
	 * scopedInjectedFactoryProducer.
	 */
	private val viewModel by viewModels<LiveLockViewModel>(factoryProducer = scopedInjectedFactoryProducer())
	var binding: Holder? = null
	/**
	 * Read in onCreate and in the start click, so it has to be set before the fragment is created.
	 */
	var target by PropertyDelegate<Target.Lock.LiveLock>()


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A missing attributes object or next diffusion becomes an empty Optional, so the subject
		// always receives a non-null value.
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
		// The lock's original target is read at click time and handed to the nearest parent or
		// target NavigationCallback; without one the click does nothing.
		binding.startButton.setOnClickListener {
			findParentOrTarget(NavigationCallback::class.java)?.navigate(NavigationRequest.TargetRequest(target.originalTarget))
		}

		this.binding = binding
		return view
	}

	override fun onDestroyView() {
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Tied to the view lifecycle, so observers never outlive the current view.
		// Live and Scheduled explain why the start is locked and disable it; Ended clears the message
		// and enables the start button.
		viewModel.state.observe(viewLifecycleOwner) { state ->
			val binding = binding ?: return@observe
			// Only these three states are handled. A state that arrives after onDestroyView finds
			// binding null and is skipped just above.
			when (state) {
				LiveLockViewModel.LiveLockState.Live -> {
					binding.messageView.setTextOrHideIfEmpty(getString(R.string.live_unknownStartTimeError_message))
					binding.startButton.isEnabled = false
				}
				is LiveLockViewModel.LiveLockState.Scheduled -> {
					// state.formattedNextDiffusion fills the placeholder in the scheduled-start
					// message.
					binding.messageView.setTextOrHideIfEmpty(getString(R.string.live_startTimeError_message, state.formattedNextDiffusion))
					binding.startButton.isEnabled = false
				}
				LiveLockViewModel.LiveLockState.Ended -> {
					// Ended passes an empty string rather than a message, because nothing blocks
					// the start.
					binding.messageView.setTextOrHideIfEmpty("")
					binding.startButton.isEnabled = true
				}
			}
		}
	}
}
