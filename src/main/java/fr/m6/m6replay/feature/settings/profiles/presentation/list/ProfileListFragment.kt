/*
 * Shows the user's profiles in a grid and routes to profile creation and editing. onCreate injects
 * dependencies, onCreateView inflates the layout and builds the ViewHolder with its adapter, and
 * onViewCreated wires the RecyclerView and starts observing the view model. The state LiveData
 * picks which animator child is shown and feeds the adapter. Item clicks go out as Edit actions on
 * the view model and come back through the actions observer as navigation. The add button
 * navigates directly without going through the view model.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import factory.TemplateFactoryFactory
import fr.evradex.app.R
import app.platform.Result2
import profilelist.ProfileListAction
import profilelist.ProfileListAdapter
import profilelist.ActionProfileListFragmentToEditProfileFragment as ProfileListToCreateDirections
import profilelist.ActionProfileListFragmentToEditProfileFragment as ProfileListToEditDirections
import toothpick.Toothpick
import toothpick.ktp.delegate.inject

class ProfileListFragment : Fragment() {
    private val templateFactoryFactory: TemplateFactoryFactory by inject()

    private val viewModel: ProfileListViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists, and
     * the observers skip their work in that case.
     */
    var viewHolder: ViewHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, which needs templateFactoryFactory to be injected already.
        Toothpick.inject(this, openFragmentScope())
    }

    @SuppressLint("PrivateResource")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_profilelist, container, false)

        // Clicks map the adapter position onto viewModel.profiles. A null position becomes -1, so
        // getOrNull yields null, and a click before the profiles load or out of range (position 5
        // with 3 profiles) does nothing.
        val onItemClick: (Int?) -> Unit = { position: Int? ->
            viewModel.profiles?.getOrNull(position ?: -1)?.let { profile ->
                viewModel.actions.value = Event(ProfileListAction.Edit(profile))
            }
        }

        val factory = templateFactoryFactory.createTemplateFactory(requireContext(), "Cover")!! as factory.TemplateFactory<app.cards.TotemItemView>
        viewHolder = ViewHolder(view, ProfileListAdapter(requireContext(), factory, onItemClick)).apply {
            addButton.setOnClickListener {
                findNavController().navigate(ProfileListToCreateDirections())
            }
        }
        return view
    }

    override fun onDestroyView() {
        // Dropped before super so no reference to the destroyed view's widgets outlives it.
        viewHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewHolder?.apply {
            // The column count comes from a resource integer, so it can differ per configuration.
            recyclerView.layoutManager =
                GridLayoutManager(requireContext(), resources.getInteger(R.integer.profileList_columnSpan))
            recyclerView.adapter = adapter
        }

        viewModel.state.observe(viewLifecycleOwner) { result ->
            viewHolder?.also { viewHolder ->
                // Animator children: loading, list, empty, error
                when (result) {
                    is Result2.Loading -> {
                        viewHolder.animator.displayedChild = 0
                    }

                    is Result2.Success -> {
                        // The list is submitted even when empty so that stale items are replaced.
                        viewHolder.adapter.submitList(result.value)

                        if (result.value.isEmpty()) {
                            viewHolder.animator.displayedChild = 2
                        } else {
                            viewHolder.animator.displayedChild = 1
                        }
                    }

                    is Result2.Failure -> {
                        viewHolder.animator.displayedChild = 3
                    }
                }
            }
        }

        viewModel.actions.observe(viewLifecycleOwner, EventObserver { action ->
            if (action is ProfileListAction.Edit) {
                // Only Edit actions navigate; any other action type is ignored here.
                findNavController().navigate(ProfileListToEditDirections(action.profile))
            }
        })
    }

    /**
     * Looks up the layout's widgets once per created view.
     */
    class ViewHolder(view: View, val adapter: ProfileListAdapter) {
        val animator: ViewAnimator = view.findViewById(R.id.viewAnimator_profileList)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView_profileList)
        val emptyView: TextView = view.findViewById(R.id.textView_profileList_empty)
        val addButton: Button = view.findViewById(R.id.button_profileList_add)
    }
}
