package fr.m6.m6replay.feature.logout.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.feature.offline.download.HasDownloadsUseCase
import app.account.AccountRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.Callable
import app.download.tasks.HasDownloadsOrStoresCallable
import app.logout.LogoutTexts
import account.session.CompletableSupplier

class LogoutDialogViewModel(
    hasDownloadsUseCase: HasDownloadsUseCase,
    private val logoutUserUseCase: CompletableSupplier,
    val gigyaManager: AccountRepository,
    val resourceManager: LogoutTexts
) : ViewModel() {

    private var compositeDisposable = CompositeDisposable()

    /**
     * Stays Loading until the download check delivers Content.
     */
    val contentState = MutableLiveData<State>(State.Loading)

    init {
        // The check runs when the dialog model is created, once per instance.
        val hasDownloadsSingle: io.reactivex.rxjava3.core.Single<Boolean> = io.reactivex.rxjava3.core.Single.fromCallable(HasDownloadsOrStoresCallable(hasDownloadsUseCase, 0) as Callable<Boolean>)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .onErrorReturnItem(false) // No downloads are assumed when the check fails.
        // Shows the confirmation text once it is known whether downloads exist.
        val observer = hasDownloadsSingle.subscribe({ hasDownloads ->
            val email = gigyaManager.account?.profile?.email.orEmpty()
            // postValue may be called from any thread, unlike setValue.
            contentState.postValue(
                State.Content(
                    if (hasDownloads) resourceManager.errorMessage(email) else resourceManager.formatLabel(email),
                    resourceManager.title(),
                    resourceManager.message()
                )
            )
        }, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
        // Kept so onCleared can release it together with the rest.
        compositeDisposable.add(observer)
    }

    /**
     * Each click starts its own logout. The dialog shows Loading meanwhile, then hides on success
     * or shows the error page.
     */
    fun onPositiveButtonClicked() {
        compositeDisposable.add(
            logoutUserUseCase.invoke()
                .doOnSubscribe { contentState.value = State.Loading }
                // The logout ends on the thread of its last call; the state is set on the main thread.
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { contentState.value = State.Hidden },
                    { contentState.value = State.Error(resourceManager.negativeLabel(), resourceManager.positiveLabel()) }
                )
        )
    }

    override fun onCleared() {
        compositeDisposable.dispose()
    }

    /**
     * This class itself sets only Loading and Content.
     */
    sealed class State {
        object Loading : State()

        object Hidden : State()

        data class Error(
            val errorContentText: String,
            val errorButtonText: String
        ) : State()

        data class Content(
            val contentText: String,
            val positiveButtonText: String,
            val negativeButtonText: String
        ) : State()
    }
}
