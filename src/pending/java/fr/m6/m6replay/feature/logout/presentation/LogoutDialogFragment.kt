/*
 * Shows a logout confirmation dialog whose ViewAnimator switches between a confirm page, a loading
 * page and an error page. onCreateView fills the texts from the view model's resource manager and
 * wires the buttons. The positive button runs the logout use case and writes Loading, Success or
 * Error into the view model's live data. onViewCreated observes that live data to flip pages, or
 * to dismiss on success. The subscription is kept on the view model, so it is disposed when the
 * view model is cleared, not when the view is destroyed.
 */
package fr.m6.m6replay.feature.logout.presentation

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
import fr.m6.m6replay.feature.logout.presentation.LogoutViewModel.State
import fr.m6.m6replay.getInjectedFactoryProducer
import fr.evradex.app.R

class LogoutDialogFragment : AppCompatDialogFragment() {

    // View model scoped to this fragment, built by the injected factory
    val viewModel: LogoutViewModel by createViewModelLazy(
        LogoutViewModel::class,
        { viewModelStore },
        getInjectedFactoryProducer()
    )

    /**
     * Set at the end of onCreateView and cleared in onDestroyView, so the observer reads it with
     * safe calls.
     */
    private var viewHolder: ViewHolder? = null

    class ViewHolder(view: View) {
        val viewAnimator: ViewAnimator = view.findViewById(R.id.viewanimator_dialoglogout)
        val contentTextView: TextView = view.findViewById(R.id.textview_dialoglogout_content)
        val negativeButton: Button = view.findViewById(R.id.button_dialoglogout_negative)
        val positiveButton: Button = view.findViewById(R.id.button_dialoglogout_positive)
        val errorTextView: TextView = view.findViewById(R.id.textview_dialoglogout_errorcontent)
        val errorButton: Button = view.findViewById(R.id.button_dialoglogout_error)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.dialog_fragment_logout, container, false)
        val viewHolder = ViewHolder(view)

        // Falls back to an empty email when there is no account, no profile or no email.
        viewHolder.contentTextView.text = viewModel.resourceManager.getDialogMessage(
            viewModel
                .gigyaManager
                .getAccount()
                ?.getProfile()
                ?.getEmail() ?: ""
        )


        viewHolder.negativeButton.text = viewModel.resourceManager.negativeButtonText
        viewHolder.positiveButton.text = viewModel.resourceManager.positiveButtonText

        viewHolder.errorTextView.text = viewModel.resourceManager.errorContentMessage
        viewHolder.errorButton.text = viewModel.resourceManager.errorButtonText

        viewHolder.negativeButton.setOnClickListener {
            dismiss()
        }

        viewHolder.positiveButton.setOnClickListener {
            // Stored on the view model so that onCleared can dispose it.
            viewModel
                .disposable = viewModel
                .logoutUserUseCase
                .execute()
                .doOnSubscribe { viewModel._stateDialog.value = State.Loading }
                .subscribe(
                    {
                        viewModel._stateDialog.value = State.Success
                    },
                    {
                        viewModel._stateDialog.value = State.Error
                        it.message
                    }
                )
        }

        viewHolder.errorButton.setOnClickListener {
            dismiss()
        }
        this.viewHolder = viewHolder
        return view
    }

    override fun onDestroyView() {
        viewHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with the view lifecycle, so updates stop after onDestroyView; when the view is
        // recreated, the current state is replayed and the matching page comes back.
        viewModel._stateDialog.observe(viewLifecycleOwner, Observer {
            when (it) {
                is State.Idle -> {
                    // Indexes 0, 1 and 2 are the ViewAnimator children used for the idle, loading
                    // and error states.
                    viewHolder?.viewAnimator?.displayedChild = 0

                }
                is State.Loading -> {
                    viewHolder?.viewAnimator?.displayedChild = 1

                }
                is State.Success -> {
                    // Success closes the dialog instead of showing a page.
                    dismiss()

                }
                is State.Error -> {
                    viewHolder?.viewAnimator?.displayedChild = 2
                }


            }

        })
    }


}
