/*
 * Asks the fragment's view model to refresh for the program id in the fragment's arguments, the
 * same request onStart sends. It throws when that argument is missing.
 */
package app.localvideo

import fr.m6.m6replay.feature.offline.video.viewmodel.LocalVideoListViewModel

class ProgramLoadAction(private val fragment: LocalVideoListFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.actions.accept(
            LocalVideoListViewModel.Action.Refresh(
                programId = fragment.requireArguments().getString(
                    LocalVideoListFragment.PROGRAM_ID_ARG
                )!!
            )
        )
    }
}
