/*
 * Sends the removal request to the view model once, in onCreate, then builds a two-child
 * ViewAnimator in code and lets StateObserver follow the view model's state. binding holds the
 * animator and the close button only between onCreateView and onDestroyView. The removal is
 * requested before any view exists, so the screen opens on its progress child.
 */
package app.ui.handlers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.fragment.app.viewModels
import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Target
import com.obnomex.feature.catalog.domain.ContextualRemoveContentViewModel
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import dialogs.FeedbackFragment
import fr.evradex.app.R

/**
 * Removes one item from the continuous watching block as soon as it opens: it shows progress
 * (child 1) while the removal runs and closes itself when it is done; on an error it shows the
 * message with its close button (child 0). StateObserver and ClickHandler (kind 0) do the updates.
 */
class ContextualRemoveContentDialog : FeedbackFragment(R.attr.paperTheme) {

    /**
     * The views built in onCreateView, kept together so that code outside this class can reach
     * them through binding.
     */
    class Holder(@JvmField val viewAnimator: ViewAnimator, @JvmField val closeButton: Button)

    companion object {}

    private val viewModel by viewModels<ContextualRemoveContentViewModel>(factoryProducer = scopedInjectedFactoryProducer())

    /**
     * Null before onCreateView and after onDestroyView, so any reader must check it.
     */
    @JvmField
    var binding: Holder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model outlives a configuration change and keeps its removal.
        if (savedInstanceState == null) {
            val args = requireArguments()
            // Each of the three arguments must be present, or the !! throws a NullPointerException
            // here.
            val block = args.getParcelable<Block>("ARG_BLOCK")!!
            val item = args.getParcelable<Item>("ARG_ITEM")!!
            val target = args.getParcelable<Target.App.RemoveFromContinuousWatching>("ARG_TARGET")!!
            // Only the ids of the block and of the target's details are passed, along with the
            // whole item.
            viewModel.actions.onNext(ContextualRemoveContentViewModel.RemovedItem(block.id, item, target.details.id))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = resources.getDimensionPixelSize(R.dimen.marginHorizontal_block_list)
        val closeButton = Button(context).apply {
            setText(R.string.all_ok)
            setOnClickListener(ClickHandler(this@ContextualRemoveContentDialog, 0))
        }
        val errorView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.all_genericError_message) })
            addView(closeButton)
        }
        val viewAnimator = ViewAnimator(context).apply {
            setPadding(padding, padding, padding, padding)
            addView(errorView)
            addView(ProgressBar(context))
            // Opens on the progress bar because the removal already started in onCreate.
            displayedChild = 1
        }
        binding = Holder(viewAnimator, closeButton)
        return viewAnimator
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so updates stop once the view and binding are gone.
        viewModel.state.observe(viewLifecycleOwner, StateObserver(this, 0))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
