package app.download.contextual

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.bellavio.animation.FragmentObserver
import app.destination.NavigationHandler
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import download.DownloadAction
import entity.Entity
import fr.evradex.app.R
import fr.m6.m6replay.feature.offline.programs.viewmodel.ContextualDownloadViewModel
import fr.m6.m6replay.fragment.findParentOrTarget
import fr.m6.m6replay.viewmodel.EventObserver
import toothpick.Toothpick

/**
 * Bottom sheet of the download actions of one entity: its title, its download status and one
 * button per action the status allows. The view model rebuilds that state on every status change
 * of the entity; FragmentObserver kind 2 renders it.
 */
class ContextualDownloadActionFragment : BottomSheetDialogFragment(), ContextualDownloadHost {

    override val viewModel by viewModels<ContextualDownloadViewModel>(factoryProducer = scopedInjectedFactoryProducer())

    var holder: Holder? = null

    class Holder(val titleView: TextView, val messageView: TextView, val buttonsContainer: ViewGroup)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, openFragmentScope())

        // Status updates are dropped until the entity is selected, so it is set before any view
        // observes the state.
        val args = requireArguments()
        viewModel.selectedEntity = Entity(
            args.getString(ARG_ENTITY_ID)!!,
            args.getString(ARG_ENTITY_TYPE)!!,
            args.getString(ARG_SECTION)!!,
            args.getString(ARG_TITLE)
        )

        viewModel.navigation.observe(this, EventObserver { action ->
            when (action) {
                is ContextualDownloadViewModel.DialogAction.NavigateTo ->
                    findParentOrTarget(NavigationHandler::class.java)?.handleNavigation(action.request)
                // The action click listener follows every action but the settings ones with a
                // Dismiss, after any navigation it asked for.
                else -> dismiss()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = resources.getDimensionPixelSize(R.dimen.marginHorizontal_block_list)
        val titleView = TextView(context)
        val messageView = TextView(context)
        val buttonsContainer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        holder = Holder(titleView, messageView, buttonsContainer)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(titleView)
            addView(messageView)
            addView(buttonsContainer)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner, FragmentObserver(this, 2))
    }

    override fun onDestroyView() {
        holder = null
        super.onDestroyView()
    }

    /**
     * A null style attribute gives the default button style.
     */
    fun createButton(context: Context, label: String, action: DownloadAction, styleAttr: Int?): View =
        Button(context, null, styleAttr ?: android.R.attr.buttonStyle).apply {
            text = label
            setOnClickListener(ContextualDownloadActionClickListener(this@ContextualDownloadActionFragment, action))
        }

    companion object {
        private const val ARG_ENTITY_ID = "ARG_ENTITY_ID"
        private const val ARG_ENTITY_TYPE = "ARG_ENTITY_TYPE"
        private const val ARG_SECTION = "ARG_SECTION"
        private const val ARG_TITLE = "ARG_TITLE"
    }
}
