package fr.m6.m6replay.media.usecase

import app.account.SsoTaskCallable
import android.content.Context
import fr.m6.m6replay.component.contentrating.domain.usecase.GetContentRatingUseCase
import functional.Supplier
import java.util.concurrent.locks.ReentrantReadWriteLock
import media.MediaCallable
import o10.j_2
import o10.m_2

class MediaV4InitializationUseCase(@JvmField val getContentRatingUseCase: GetContentRatingUseCase, @JvmField val context: Context) : Supplier {
    override fun createMediaObservable():
            g10.a_2

    {
        // Both tasks are passed the same scheduler through y.
        val scheduler = c20.a_2.c
        // The list order is the SSO task first, then the media task, and m_2 receives them in that
        // order.
        val listOf: List<g10.a_2> =
            listOf(
                j_2(SsoTaskCallable(this, 2)).y(scheduler),
                j_2(MediaCallable(this, 5)).y(scheduler),
            )
        return m_2(listOf)
    }
    companion object {
        @JvmField
        val readWriteLock = ReentrantReadWriteLock()
        @JvmField
        val otherReadWriteLock = ReentrantReadWriteLock()
    }
}
