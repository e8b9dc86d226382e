package app.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.obnomex.plugin.lorrovia.presentation.LorroviaFormViewModel
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import app.delegate.PropertyDelegate
import fr.m6.m6replay.fragment.ThemedFragment
import fr.evradex.app.R

/**
 * Hosts a Lorrovia form, with a loading indicator and a retry view on error.
 */
internal class LorroviaFormFragment : ThemedFragment() {

    var binding: ViewHolder? = null

    private val viewModel: LorroviaFormViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    /**
     * This must be set before the view is created, because onViewCreated reads it to load the
     * form.
     */
    var lorroviaFormId: String by PropertyDelegate<String>()

    /** Views of the layout of this fragment */
    class ViewHolder(view: View) {

        val progress: ProgressBar = view.findViewById(R.id.loading)

        val errorText: TextView = view.findViewById(R.id.textView_lorroviaFragment_error)

        val retryButton: Button = view.findViewById(R.id.button_lorroviaFragment_retry)

        val errorView: LinearLayout = view.findViewById(R.id.errorView_lorroviaFragment)
    }

    companion object {}
    /**
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment.
     * @param container If non-null, this is the parent view that the fragment's
     * UI will be attached to. The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     * @return The view of this fragment, typically inflated from the class layout
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_usabillaform, container, false)
        binding = ViewHolder(view).apply {
            retryButton.setOnClickListener {
                // Retry asks for the same form id again, which sends new states to the observer
                // above.
                viewModel.loadForm(lorroviaFormId)
            }
        }
        return view
    }

    /**
     * @see ThemedFragment.onDestroyView
     *
     * This removes the reference to the fragment's [ViewHolder]
     */
    override fun onDestroyView() {
        // Drops the view references so they are not held between onDestroyView and a later
        // onCreateView.
        binding = null
        super.onDestroyView()
    }

    /**
     * Called immediately after [onCreateView] has returned,
     * but before any saved state has been restored in to the view.
     * Observes the state of [viewModel] and loads the form.
     *
     * @param view The View returned by [onCreateView].
     * @param savedInstanceState If non-null, this fragment
     * is being re-constructed from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so this
        // callback never runs after onDestroyView clears binding.
        viewModel.state.observe(viewLifecycleOwner) { lorroviaUiState ->
            binding!!.run {
                errorView.visibility = View.GONE
                progress.visibility = View.GONE
            }
            when (lorroviaUiState) {
                is LorroviaFormViewModel.State.Idle -> {
                    binding!!.progress.visibility = View.VISIBLE
                }
                is LorroviaFormViewModel.State.Error -> {
                    binding!!.errorView.visibility = View.VISIBLE
                }
                // The loaded form is shown by the program's own state observer (its first kind).
                is LorroviaFormViewModel.State.Content -> StateObserver(this@LorroviaFormFragment, 0).onChanged(lorroviaUiState)
            }
        }
        // Runs on every view creation, including after the view is recreated, so the form is
        // requested again each time.
        viewModel.loadForm(lorroviaFormId)
    }
}
