/*
 * Shows a grid of avatar choices for one profile, split into titled sections, and hands the tapped
 * one back through a view model shared across the profiles navigation graph. onCreate starts the
 * load once. onCreateView wires the adapter, a grid whose column count follows the list's width,
 * and an observer that maps each result to the progress, error or list view.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.updateavatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.evradex.app.R
import fr.m6.m6replay.feature.settings.profiles.presentation.updateavatar.model.AvatarListModel
import fr.m6.m6replay.viewmodel.Event
import fr.m6.tornado.view.repeatOnResize
import profiles.avatar.AvatarSpanSizeLookup
import ui.layout.Lookup

/**
 * Lists the avatars a profile of the argument's type can take. The one picked goes back to the
 * edit screen through the graph's SharedUpdateAvatarViewModel, and this screen closes.
 */
class UpdateAvatarFragment : Fragment() {

    private val args: UpdateAvatarFragmentArgs by navArgs()

    private val viewModel: UpdateAvatarViewModel by viewModels(
        factoryProducer = scopedInjectedFactoryProducer()
    )
    /**
     * Scoped to the profiles graph, so it outlives this fragment and is the same instance the edit
     * screen reads.
     */
    private val sharedAvatarViewModel: SharedUpdateAvatarViewModel by navGraphViewModels(
        R.id.profiles_graph
    )

    private class Views(view: View) {
        val progressBar: ProgressBar = view.findViewById(R.id.progressBar_updateAvatar)
        val errorView: TextView = view.findViewById(R.id.textView_updateAvatar_error)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView_updateAvatar)
    }

    /**
     * Headers span the whole row, avatars one column; AvatarSpanSizeLookup keeps [spanCount] in
     * step with the layout manager's.
     */
    class LayoutState(private val adapter: UpdateAvatarAdapter) : GridLayoutManager.SpanSizeLookup() {
        /**
         * Starts at one, the count the layout manager is built with below, until the first resize
         * sets the real count.
         */
        var spanCount: Int = 1

        override fun getSpanSize(position: Int): Int =
            if (adapter.currentList[position] is AvatarListModel.HeaderItem) spanCount else 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded once per view model, not on each view recreation.
        if (viewModel.state.value == null) {
            // A null current avatar is not sent as a request: the view model answers Failed, which
            // shows the error text.
            viewModel.load(args.profileType, args.currentAvatar)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_updateavatar, container, false)
        val views = Views(view)

        val adapter = UpdateAvatarAdapter { avatar ->
            sharedAvatarViewModel.avatarSubject.onNext(Event(avatar))
            // The avatar is published before leaving, so it is already on the shared subject when
            // this screen closes.
            findNavController().navigateUp()
        }
        val layoutState = LayoutState(adapter)
        val layoutManager = GridLayoutManager(view.context, layoutState.spanCount)
        layoutManager.spanSizeLookup = layoutState
        views.recyclerView.layoutManager = layoutManager
        views.recyclerView.adapter = adapter
        // One column per AVATAR_CELL_WIDTH_DP of width, at least one.
        val cellWidth = (AVATAR_CELL_WIDTH_DP * resources.displayMetrics.density).toInt()
        // For example, at density 2.0 a cell is 192 px, so a 1080 px wide list gets 5 columns and
        // a 150 px one gets 1 instead of 0.
        val spanSizes = Lookup<Int, Int> { width -> (width / cellWidth).coerceAtLeast(1) }
        views.recyclerView.repeatOnResize(AvatarSpanSizeLookup(spanSizes, layoutManager, layoutState))

        viewModel.state.observe(viewLifecycleOwner) { result ->
            views.progressBar.isVisible = result is UpdateAvatarViewModel.Result.Done
            views.errorView.isVisible = result is UpdateAvatarViewModel.Result.Failed
            views.recyclerView.isVisible = result is UpdateAvatarViewModel.Result.Success
            if (result is UpdateAvatarViewModel.Result.Success) {
                // Each section becomes its header followed by its avatars; sections of 3 and 2
                // avatars give 7 items, with headers at positions 0 and 4.
                adapter.submitList(result.sections.flatMap { section ->
                    listOf(AvatarListModel.HeaderItem(section.title)) +
                        section.avatars.map { AvatarListModel.AvatarItem(it) }
                })
            }
        }

        return view
    }

    private companion object {
        const val AVATAR_CELL_WIDTH_DP = 96
    }
}
