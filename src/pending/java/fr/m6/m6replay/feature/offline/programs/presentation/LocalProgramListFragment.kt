/*
 * Shows the offline programs in a grid and opens a program's videos when one is picked. onCreate
 * injects the template factory, and onCreateView builds the views and sets the toolbar title.
 * onViewCreated sets up the RecyclerView once the root view has a size, and observes the view
 * model's state and events. Each state switches the ViewAnimator between the grid, a loading child
 * and an alert, and Content lists go to the adapter. Tapping a card puts a GoToProgram event in
 * the view model, and the event observer turns it into a navigation with the program in the
 * arguments bundle.
 */
package fr.m6.m6replay.feature.offline.programs.presentation

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewAnimator
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.m6.m6replay.feature.offline.model.LocalProgram
import fr.m6.m6replay.feature.offline.presentation.LocalMediaToolbarContainer
import fr.m6.m6replay.feature.offline.programs.viewmodel.LocalProgramListViewModel
import fr.m6.m6replay.feature.offline.programs.viewmodel.LocalProgramListViewModel.NavigationEvent
import fr.m6.m6replay.feature.offline.programs.viewmodel.LocalProgramListViewModel.State
import fr.m6.m6replay.helper.SimpleMarginItemDecoration
import fr.m6.m6replay.media.dp
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.tornado.adapter.SpanAdapter
import fr.m6.tornado.block.adapter.TemplateListAdapter
import fr.m6.tornado.layout.paging.toPagedList
import fr.m6.tornado.template.factory.TemplateFactoryFactory
import fr.m6.tornado.widget.AlertView
import fr.evradex.app.R
import java.io.Serializable
import javax.inject.Inject
import toothpick.Toothpick

class LocalProgramListFragment : Fragment() {
    @Inject
    lateinit var templateFactoryFactory: TemplateFactoryFactory

    /**
     * Non-null only between onCreateView and onDestroyView; the observers reach the views through
     * it with ?. so callbacks that arrive without a view do nothing.
     */
    private var viewHolder: ViewHolder? = null

    private val viewModel: LocalProgramListViewModel by injectedViewModelsFromScope()

    private fun createAdapter(
        recyclerView: RecyclerView
    ): TemplateListAdapter<out DynamicCardView<Template>> {
        val context = requireContext()

        // The !! throws a NullPointerException if the factory returns no template factory for this
        // name.
        val templateFactory = templateFactoryFactory.create(context, "PosterL")!!

        return TemplateListAdapter<DynamicCardView<Template>>(
            templateBinder = LocalProgramTemplateBinder(),
            config = AsyncDifferConfig.Builder(ProgramItemCallback()).build(),
            templateFactory = templateFactory,
            onTemplateViewCreated = object : TemplateViewCreatedListener<DynamicCardView<Template>> { // ktlint-disable max-line-length
                override fun onTemplateViewCreated(
                    view: DynamicCardView<Template>,
                    viewType: Int
                ) {
                    // Posting runs the margin update later on the RecyclerView's message queue,
                    // after the view has been created, rather than during creation.
                    recyclerView.post {
                        view.updateMarginCompat(alignLeft = false, alignRight = false)
                    }
                }
            },
            onTemplateViewRecycled = object : TemplateViewRecycledListener<DynamicCardView<Template>> { // ktlint-disable max-line-length
                override fun onTemplateViewRecycled(view: DynamicCardView<Template>) {
                    // Resets the margin when a card is recycled, so a reused card does not carry
                    // the previous row's margin.
                    view.updateMarginCompat(margin = 0)
                }
            },
            onItemSelected = { localProgram ->
                viewModel._event.value = Event(NavigationEvent.GoToProgram(localProgram))
            }
        )
    }

    private fun createLayoutManager(
        adapter: SpanAdapter
    ): RecyclerView.LayoutManager {
        // The cast throws a ClassCastException for any SpanAdapter that is not a
        // TemplateListAdapter; the grid width comes from the adapter's spanCount.
        return GridLayoutManager(context, (adapter as TemplateListAdapter<*>).spanCount).also { layoutManager ->
            if (layoutManager.spanCount > 1) {
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        adapter.getItemSpanSize(position)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, because createAdapter reads the lateinit
        // templateFactoryFactory and would throw UninitializedPropertyAccessException if it were
        // still unset.
        Toothpick.inject(this, scope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_localmedia_programlist, container, false)
        viewHolder = ViewHolder(view)

        // If no ancestor of that type is found, the call is skipped and the title is left
        // unchanged.
        ancestorCallback<LocalMediaToolbarContainer>()?.setToolbarTitle(
            getString(R.string.localMedia_programList_title)
        )

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewHolder = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the holder again when the fragment itself is destroyed.
        viewHolder = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup recyclerview.
        var programsAdapter: TemplateListAdapter<out DynamicCardView<Template>>? = null
        var lastContent: State.Content? = null
        // The adapter is only built once the root view has a size: immediately if it is already
        // laid out with no layout pending, otherwise on its first layout change. programsAdapter
        // is a local that the state observer below captures, so Content states call submitList
        // only after this setup has run.
        // A Content that comes before it is kept in lastContent and submitted by the setup.
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            viewHolder?.apply {
                programsAdapter = createAdapter(recyclerView)
                recyclerView.apply {
                    addItemDecoration(
                        @Suppress("DEPRECATION") SimpleMarginItemDecoration(
                            8.dp(this@LocalProgramListFragment.resources)
                        )
                    )
                    // Needs the adapter just built, because the grid's span count and span sizes
                    // are read from it.
                    layoutManager = createLayoutManager(programsAdapter!!)
                    adapter = programsAdapter
                }
            }
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes this setup run once; otherwise every later
                    // layout change would build a new adapter and add another margin decoration.
                    v.removeOnLayoutChangeListener(this)
                    viewHolder?.apply {
                        programsAdapter = createAdapter(recyclerView)
                        recyclerView.apply {
                            addItemDecoration(
                                @Suppress("DEPRECATION") SimpleMarginItemDecoration(
                                    8.dp(this@LocalProgramListFragment.resources)
                                )
                            )
                            layoutManager = createLayoutManager(programsAdapter!!)
                            adapter = programsAdapter
                            // Submits the Content that the state observer received while
                            // programsAdapter was still null.
                            lastContent?.let { programsAdapter?.submitList(it.programs.toPagedList()) }
                        }
                    }
                }
            })
        }

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, although
        // the fragment may live on.
        viewModel.state.subscribeToLiveData(viewModel.disposable).observe(
            viewLifecycleOwner, Observer { state ->
            viewHolder?.apply {
                // Child indices of the ViewAnimator: 0 is the grid, 1 is loading, 2 is the alert.
                viewAnimator?.displayedChild = when (state) {
                    State.Loading -> 1
                    is State.ErrorOrEmpty -> {
                        alertView?.apply {
                            title = state.title
                            message = state.message
                            // An iconAttr of 0 means no icon, so the attribute is resolved only
                            // when it is non-zero.
                            iconDrawable =
                                if (state.iconAttr != 0) {
                                    context?.resolveDrawableAttribute(state.iconAttr)
                                } else {
                                    null
                                }
                        }
                        2
                    }
                    is State.Content -> {
                        // Stored even when the adapter exists, so the delayed setup can submit the
                        // latest list if it runs later.
                        lastContent = state
                        programsAdapter?.submitList(state.programs.toPagedList())
                        0
                    }
                }
            }
        })

        viewModel.event.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is NavigationEvent.GoToProgram -> {
                    val arguments = Bundle()
                    // Checked at run time: the program goes into the bundle as a Parcelable if its
                    // class implements Parcelable, otherwise as a Serializable. If it implements
                    // neither, an UnsupportedOperationException is thrown before any navigation.
                    if (Parcelable::class.java.isAssignableFrom(LocalProgram::class.java)) {
                        arguments.putParcelable("argLocalProgram", event.program as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(LocalProgram::class.java)) {
                            throw UnsupportedOperationException(
                                LocalProgram::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        arguments.putSerializable("argLocalProgram", event.program as Serializable)
                    }
                    findNavController().navigate(
                        R.id.goToProgramVideos,
                        arguments
                    )
                }
            }
        })
    }

    /**
     * Looks up the three views once per created view. Since each field is non-null, a missing id
     * makes construction fail with a NullPointerException.
     */
    private class ViewHolder(
        view: View
    ) {
        val viewAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_localMedia_programList)
        val recyclerView: RecyclerView =
            view.findViewById(R.id.recyclerView_localMedia_programList)
        val alertView: AlertView = view.findViewById(R.id.alertView_localMedia_programList)
    }
}
