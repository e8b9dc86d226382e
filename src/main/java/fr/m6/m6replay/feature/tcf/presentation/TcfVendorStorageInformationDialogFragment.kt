/*
 * Shows a title-less dialog that loads and displays vendor storage information for a URL passed in
 * the fragment arguments. onCreateView inflates the layout and caches its views in a ViewHolder,
 * and onViewCreated starts observing the ViewModel state. The lifecycle runs onStart after that,
 * so the load it requests already has an observer for its Loading state. Loading shows the
 * animator's first child, while success and error both show the second child, filled with title,
 * body and button text from the state; the button only dismisses the dialog.
 */
package fr.m6.m6replay.feature.tcf.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewAnimator

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer

import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.evradex.app.R

class TcfVendorStorageInformationDialogFragment : AppCompatDialogFragment() {
    /**
     * Scoped to this fragment's own ViewModelStore, so the ViewModel and any running request are
     * shared across recreations of this dialog's view but not with other fragments.
     */
    private val viewModel: TcfVendorStorageInformationViewModel by createViewModelLazy(
        TcfVendorStorageInformationViewModel::class,
        { viewModelStore },
        factoryProducer = scopedInjectedFactoryProducer()
    )

    /**
     * Set in onCreateView; the null-safe accesses below skip state updates whenever no holder
     * exists.
     */
    private var viewHolder: ViewHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A theme of 0 keeps the default dialog theme and only removes the title area.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_fragment_tcf_storage_info,
            container,
            false
        )
            .also {
                viewHolder = ViewHolder(it)
            }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so each return to the dialog triggers a new load. A missing
        // arguments bundle or EXTRA_URL value crashes instead of showing an empty dialog.
        val url = requireArguments().getString("EXTRA_URL")
            ?: throw IllegalStateException("Url is required for this fragment")

        viewModel.onDisplayView(url)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner so delivery stops with the view. LiveData hands a newly
        // registered observer the latest state, so a recreated view shows the last result at once.
        viewModel.state.observe(
            viewLifecycleOwner,
            object : Observer<TcfVendorStorageInformationViewModel.State> {
                override fun onChanged(state: TcfVendorStorageInformationViewModel.State) {
                    when (state) {
                        is TcfVendorStorageInformationViewModel.State.Loading -> {
                            // Child 0 is the loading view; child 1 holds the title, content and
                            // button.
                            viewHolder?.viewAnimator?.displayedChild = 0
                        }
                        is TcfVendorStorageInformationViewModel.State.Idle -> {
                            viewHolder?.let { holder ->
                                holder.viewAnimator.displayedChild = 1
                                holder.titleTextView.text = state.title
                                holder.contentTextView.text = state.content
                                holder.dismissButton.text = state.dismissText
                            }
                        }
                        is TcfVendorStorageInformationViewModel.State.Error -> {
                            // Errors reuse the success layout with error texts, so the user can
                            // still read a message and dismiss.
                            viewHolder?.let { holder ->
                                holder.viewAnimator.displayedChild = 1
                                holder.titleTextView.text = state.title
                                holder.contentTextView.text = state.message
                                holder.dismissButton.text = state.buttonText
                            }
                        }
                    }
                }
            }
        )

        viewHolder?.dismissButton?.setOnClickListener {
            dismiss()
        }
    }

    private class ViewHolder(view: View) {
        val viewAnimator: ViewAnimator = view.findViewById(R.id.viewanimator_tcfStorageInfo)
        val titleTextView: TextView = view.findViewById(R.id.textview_tcfStorageInfoTitle)
        val contentTextView: TextView = view.findViewById(R.id.textview_tcfStorageInfoContent)
        val dismissButton: Button = view.findViewById(R.id.button_tcfStorageInfo)
    }
}
