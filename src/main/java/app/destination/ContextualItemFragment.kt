/*
 * Shows the contextual actions of one layout item as a bottom sheet, with views built in code
 * rather than inflated. create packs the layout, block and item into the arguments; onCreate hands
 * them to the view model once and routes its events. The view model's state then fills the title
 * and rebuilds the buttons. The views holder exists only between onCreateView and onDestroyView.
 */
package app.destination

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Layout
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.evradex.app.R
import fr.m6.m6replay.feature.layout.presentation.ContextualItemActionViewModel
import fr.m6.m6replay.fragment.findParentOrTarget
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.m6replay.viewmodel.EventObserver
import toothpick.Toothpick

/**
 * Bottom sheet of a long-clicked item: its description as the title, then one button per
 * contextual action. A click goes to the view model, which tracks it, asks for the navigation and
 * closes the sheet.
 */
class ContextualItemFragment : BottomSheetDialogFragment() {

    val viewModel by viewModels<ContextualItemActionViewModel>(factoryProducer = scopedInjectedFactoryProducer())

    var views: Views? = null

    class Views(val titleText: TextView, val buttonLayout: ViewGroup)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, openFragmentScope())

        // The view model outlives a configuration change and keeps its request.
        if (savedInstanceState == null) {
            val args = requireArguments()
            // All three arguments must be present, and only create sets them; a missing one throws
            // at its !!.
            viewModel.onRequest(
                args.getParcelable(ARG_LAYOUT)!!,
                args.getParcelable(ARG_BLOCK)!!,
                args.getParcelable(ARG_ITEM)!!
            )
        }

        /**
         * Observed with the fragment as owner, because onCreate runs before any view lifecycle
         * exists.
         */
        viewModel.events.observe(this, EventObserver { event ->
            when (event) {
                is ContextualItemActionViewModel.ContextualEvent.Navigate ->
                    findParentOrTarget(NavigationHandler::class.java)?.handleNavigation(event.request)
                ContextualItemActionViewModel.ContextualEvent.Dismiss -> dismiss()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = resources.getDimensionPixelSize(R.dimen.marginHorizontal_block_list)
        val titleText = TextView(context)
        val buttonLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Kept so the state observer can reach the title and the button container after this
        // method returns.
        views = Views(titleText, buttonLayout)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(titleText)
            addView(buttonLayout)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.contextualState.observe(viewLifecycleOwner) { state ->
            val views = views ?: return@observe
            views.titleText.setTextOrHideIfEmpty(state.title)
            // Each state replaces the buttons; only the first keeps the default button style.
            views.buttonLayout.removeAllViews()
            // For three buttons, index 0 gets the platform button style, and indexes 1 and 2 get
            // secondaryButtonStyle.
            state.buttons.forEachIndexed { index, button ->
                views.buttonLayout.addView(
                    createActionButton(views.buttonLayout.context, button, if (index == 0) null else R.attr.secondaryButtonStyle)
                )
            }
        }
    }

    override fun onDestroyView() {
        // Released because the fragment can outlive its views, for example while it is on the back
        // stack.
        views = null
        super.onDestroyView()
    }

    fun createActionButton(context: Context, button: ContextualItemActionViewModel.Button, styleAttr: Int?): View =
        Button(context, null, styleAttr ?: android.R.attr.buttonStyle).apply {
            text = button.label
            setOnClickListener { viewModel.onButtonClick(button) }
        }

    companion object {
        private const val ARG_LAYOUT = "ARG_LAYOUT"
        private const val ARG_BLOCK = "ARG_BLOCK"
        private const val ARG_ITEM = "ARG_ITEM"

        fun create(layout: Layout, block: Block, item: Item): ContextualItemFragment =
            ContextualItemFragment().apply {
                // onCreate reads these back with getParcelable, so each object must be a
                // Parcelable.
                arguments = bundleOf(ARG_LAYOUT to layout, ARG_BLOCK to block, ARG_ITEM to item)
            }
    }
}
