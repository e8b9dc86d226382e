package fr.m6.m6replay.media.usecase

import app.account.SsoTaskCallable
import android.content.Context
import fr.m6.m6replay.component.contentrating.domain.usecase.GetContentRatingUseCase
import fr.m6.m6replay.common.usecase.NoParamUseCase
import java.util.concurrent.locks.ReentrantReadWriteLock
import media.MediaCallable

class MediaV4InitializationUseCase(@JvmField val getContentRatingUseCase: GetContentRatingUseCase, @JvmField val context: Context) : NoParamUseCase<io.reactivex.rxjava3.core.Completable> {
    override fun execute():
            io.reactivex.rxjava3.core.Completable

    {
        // Both tasks are passed the same scheduler through subscribeOn.
        val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
        // The list order is the SSO task first, then the media task, and merge receives them in that
        // order.
        val listOf: List<io.reactivex.rxjava3.core.Completable> =
            listOf(
                io.reactivex.rxjava3.core.Completable.fromCallable(SsoTaskCallable(this, 2)).subscribeOn(scheduler),
                io.reactivex.rxjava3.core.Completable.fromCallable(MediaCallable(this, 5)).subscribeOn(scheduler),
            )
        return io.reactivex.rxjava3.core.Completable.merge(listOf)
    }
    companion object {
        @JvmField
        val readWriteLock = ReentrantReadWriteLock()
        @JvmField
        val otherReadWriteLock = ReentrantReadWriteLock()
    }
}
