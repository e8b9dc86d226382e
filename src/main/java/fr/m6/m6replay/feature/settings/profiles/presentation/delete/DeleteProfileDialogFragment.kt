/*
 * Shows a confirmation dialog for deleting the profile passed in the navigation arguments. Button
 * clicks go to the view model as commands, and the screen renders what comes back. Cancel sends
 * Command.Cancel, and confirm sends DeleteProfile with the profile's uid and type. Actions from
 * the view model toggle the loading, error and confirm views. Events either hand a navigation
 * request to a parent NavigationHandler or pop the back stack. The views field holds the view
 * references from onCreateView until onDestroyView.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.delete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import dialogs.FeedbackFragment
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.feature.settings.profiles.presentation.delete.DeleteProfileViewModel.Action
import fr.m6.m6replay.feature.settings.profiles.presentation.delete.DeleteProfileViewModel.Command
import fr.m6.m6replay.feature.settings.profiles.presentation.delete.DeleteProfileViewModel.Event
import fr.m6.m6replay.fragment.findParent
import fr.m6.tornado.molecule.CoverView
import fr.evradex.app.R
import fr.m6.m6replay.helper.image.ImageLoader
import app.destination.NavigationHandler
import fr.m6.m6replay.feature.settings.profiles.presentation.delete.DeleteProfileDialogFragmentArgs

class DeleteProfileDialogFragment : FeedbackFragment(R.attr.paperTheme) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val args: DeleteProfileDialogFragmentArgs by navArgs()

    val viewModel: DeleteProfileViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    /**
     * Hold views to avoid calls to [findViewById].
     */
    var views: Views? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_deleteprofile, container, false).apply {
            val views = Views(this)

            views.coverView.setTitle(args.profile.username)
            // The avatar is optional; without one, no image is loaded and the cover shows only the
            // username.
            args.profile.avatar?.let { avatar ->
                ImageLoader.load(
                    views.coverView.imageView,
                    avatar.imageUrl,
                    avatar.name
                )
            }

            views.cancelButton.setOnClickListener {
                viewModel.commands.onNext(
                    Command.Cancel
                )
            }

            // The type travels with the uid only so the view model can report it once the deletion
            // succeeds.
            views.confirmButton.setOnClickListener {
                viewModel.commands.onNext(
                    Command.DeleteProfile(
                        uid = args.profile.uid,
                        type = args.profile.type
                    )
                )
            }

            // Assigned before the observers are registered, because the actions observer reads
            // this field and does nothing while it is null.
            this@DeleteProfileDialogFragment.views = views

            viewModel.events.observe(viewLifecycleOwner, EventObserver {
                when (it) {
                    is Event.Navigate -> it.request?.let { request -> findParent<NavigationHandler>()?.handleNavigation(request) }
                    Event.Dismiss -> findNavController().popBackStack()
                }
            })

            viewModel.actions.observe(viewLifecycleOwner) { action ->
                this@DeleteProfileDialogFragment.views?.run {
                    // Every action first resets the base layout (no loader, no error, confirm
                    // shown), so each branch sets only what differs. For example, ShowLoading
                    // arriving after ShowError hides the error and brings the confirm button back.
                    loadingView.isVisible = false
                    errorView.isVisible = false
                    confirmButton.isVisible = true

                    when (action) {
                        Action.ShowLoading -> {
                            loadingView.isVisible = true
                        }

                        is Action.ShowError -> {
                            errorView.text = getString(action.messageResId)
                            errorView.isVisible = true
                            // After an error only cancel stays visible, so the user can leave but
                            // cannot retry from this screen.
                            confirmButton.isVisible = false
                        }

                        Action.HideLoading -> Unit
                    }
                }
            }
        }

    override fun onDestroyView() {
        // The cover image is cleared while the reference still exists, since it cannot be reached
        // once views is set to null.
        views?.coverView?.imageView?.let { ImageLoader.clear(it) }
        views = null

        super.onDestroyView()
    }

    class Views(view: View) {

        val coverView: CoverView = view.findViewById(R.id.coverTemplate_deleteProfile)
        val cancelButton: Button = view.findViewById(R.id.button_deleteProfile_cancel)
        val confirmButton: Button = view.findViewById(R.id.button_deleteProfile_confirm)
        val loadingView: View = view.findViewById(R.id.frameLayout_deleteProfile_loading)
        val errorView: TextView = view.findViewById(R.id.textView_deleteProfile_error)

    }
}
