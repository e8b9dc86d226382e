/*
 * Shows an error dialog whose message is formatted from two titles passed in the fragment
 * arguments, with one button that dismisses it.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import dialogs.FeedbackFragment
import fr.evradex.app.R

class ContentRatingDialog : FeedbackFragment(R.attr.paperTheme) {

	companion object {}
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		val view = inflater.inflate(R.layout.fragment_contentrating_dialog, container, false)
		val messageView = view.findViewById<TextView>(R.id.textView_contentRatingDialog_message)
		val actionButton = view.findViewById<Button>(R.id.button_contentRatingDialog_action)

		// requireArguments throws if no arguments were set, and each !! throws if its key is
		// missing, so callers must supply both untilTitle and fromTitle.
		val args = requireArguments()
		val untilTitle = args.getString("untilTitle")!!
		val fromTitle = args.getString("fromTitle")!!

		// untilTitle fills the first format argument and fromTitle the second.
		messageView.text = getString(R.string.contentRating_error_message, untilTitle, fromTitle)

		actionButton.setOnClickListener { dismiss() }
		return view
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
