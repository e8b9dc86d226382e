/*
 * Exposes avatarSubject, a PublishSubject of avatar Events, as avatarLiveData through
 * observeToLiveData, handing it disposables so onCleared can clear what it holds.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.updateavatar

import androidx.lifecycle.ViewModel
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.profiles.data.model.Profile
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.util5.observeToLiveData

class SharedUpdateAvatarViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    val avatarSubject = PublishSubject.create<Event<Profile.Avatar>>()

    val avatarLiveData = avatarSubject.observeToLiveData(disposables, true)

    override fun onCleared() {
        disposables.clear()
    }
}
