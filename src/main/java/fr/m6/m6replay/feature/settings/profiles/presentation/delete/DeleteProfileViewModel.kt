/*
 * Turns the dialog's delete and cancel commands into UI actions and one-shot events. Commands
 * pushed on commands pass through switchMap, so a new command disposes a delete still in progress.
 * A delete emits ShowLoading, deletes the profile, reports success, updates the navigation
 * context, posts Navigate or Dismiss, and then emits HideLoading. Any failure emits ShowError
 * instead. Cancel only posts Dismiss. The stream starts with HideLoading and is exposed as
 * LiveData tied to disposables, which onCleared clears.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.delete

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.component.navigation.presentation.NavigationRequest
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.feature.profiles.usecase.DeleteProfileUseCase
import fr.m6.m6replay.feature.profiles.usecase.UpdateNavigationContextUseCase
import fr.evradex.app.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import app.util5.observeToLiveData
import tagging.ProfileTaggingPlan

class DeleteProfileViewModel(
    val deleteProfileUseCase: DeleteProfileUseCase,
    val updateNavigationContextUseCase: UpdateNavigationContextUseCase,
    val taggingPlan: ProfileTaggingPlan
) : ViewModel() {

    sealed class Command {

        /**
         * The type is not passed to the delete use case; it is used only for the success report.
         */
        class DeleteProfile(val uid: String, val type: Profile.Type) : Command()

        object Cancel : Command()
    }

    sealed class Action {

        object HideLoading : Action()

        object ShowLoading : Action()

        class ShowError(@StringRes val messageResId: Int) : Action()
    }

    sealed class Event {

        class Navigate(val request: NavigationRequest?) : Event()

        object Dismiss : Event()
    }

    val events = MutableLiveData<fr.m6.m6replay.viewmodel.Event<Event>>()

    val disposables = CompositeDisposable()

    val commands: PublishSubject<Command> = PublishSubject.create()

    val actions = commands
        .switchMap<Action> { command ->
            when (command) {
                is Command.DeleteProfile -> {
                    // The order matters: tagging runs only after the delete completes, and the
                    // navigation context is updated last. Its Boolean result tells whether the
                    // deleted profile was the current one.
                    deleteProfileUseCase.execute(command.uid)
                        .doOnComplete {
                            taggingPlan.reportProfileDeleteSuccess(command.type)
                        }
                        .andThen(
                            updateNavigationContextUseCase.execute(
                                UpdateNavigationContextUseCase.Event.ProfileDeleted(command.uid)
                            )
                        )
                        .doOnSuccess { isCurrentProfile ->
                            // Without its current profile the user goes back to the profiles
                            // gate; deleting another profile only closes the dialog.
                            events.postValue(
                                fr.m6.m6replay.viewmodel.Event(
                                    if (isCurrentProfile) {
                                        Event.Navigate(
                                            NavigationRequest.TargetRequest(
                                                com.obnomex.component.layout.model.Target.Layout("main", "frontspace", "profilesgate")
                                            )
                                        )
                                    } else {
                                        Event.Dismiss
                                    }
                                )
                            )
                        }
                        .map<Action> { Action.HideLoading }
                        .toObservable()
                        .startWithItem(Action.ShowLoading)
                        .onErrorReturn {
                            // An error at any step, whether the delete or the context update,
                            // becomes a single ShowError that ends this inner stream while the
                            // outer stream keeps taking commands. For example, a failed delete
                            // yields ShowLoading, then ShowError.
                            Action.ShowError(R.string.deleteProfile_error_generic)
                        }
                }

                Command.Cancel -> {
                    // Cancel emits no action, so the view keeps its last state until it is
                    // dismissed.
                    events.postValue(fr.m6.m6replay.viewmodel.Event(Event.Dismiss))
                    // Even though this is empty, switching to it still disposes a delete that was
                    // running.
                    Observable.empty<Action>()
                }
            }
        }
        .startWithItem(Action.HideLoading)
        .observeToLiveData(disposables, true)

    override fun onCleared() {
        // Clearing disposables ends everything added to it, including what observeToLiveData
        // received.
        disposables.clear()
    }
}
