package fr.m6.m6replay.feature.logout.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.feature.offline.download.HasDownloadsUseCase
import app.account.AccountRepository
import h10.b_2
import java.util.concurrent.Callable
import app.logout.LogoutTexts
import n10.g_2
import t10.q_2
import account.session.CompletableSupplier

class LogoutDialogViewModel(
    hasDownloadsUseCase: HasDownloadsUseCase,
    private val logoutUserUseCase: CompletableSupplier,
    private val gigyaManager: AccountRepository,
    private val resourceManager: LogoutTexts
) : ViewModel() {

    private var compositeDisposable = b_2()

    /**
     * Stays Loading until the download check delivers Content.
     */
    val contentState = MutableLiveData<State>(State.Loading)

    init {
        // The check runs when the dialog model is created, once per instance.
        val hasDownloadsSingle: g10.t_2<Boolean> = q_2<Boolean>(Callable { hasDownloadsUseCase.execute() })
            .C(c20.a_2.c)
            .y(false) // No downloads are assumed when the check fails.
        // Shows the confirmation text once it is known whether downloads exist.
        val observer = g_2<Boolean>({ hasDownloads ->
            val email = gigyaManager.account?.email.orEmpty()
            // postValue may be called from any thread, unlike setValue.
            contentState.postValue(
                State.Content(
                    if (hasDownloads) resourceManager.errorMessage(email) else resourceManager.formatLabel(email),
                    resourceManager.title(),
                    resourceManager.message()
                )
            )
        }, k10.a_2.e)
        hasDownloadsSingle.b(observer)
        // Kept so onCleared can release it together with the rest.
        compositeDisposable.c(observer)
    }

    override fun onCleared() {
        compositeDisposable.h()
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
