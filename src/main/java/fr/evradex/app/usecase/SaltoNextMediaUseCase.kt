/*
 * Looks up the media following a given id on the IO scheduler, narrowed to a category inside the
 * kids section.
 */
package fr.evradex.app.usecase

import fr.m6.m6replay.component.navigation.NavigationContextConsumer
import fr.m6.m6replay.media.usecase.NextMediaUseCase
import fr.m6.m6replay.provider.ReplayProvider

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.schedulers.Schedulers

class SaltoNextMediaUseCase(private val navigationContextConsumer: NavigationContextConsumer) : NextMediaUseCase {

    override fun execute(mediaId: String) = run {
        // Other sections pass null as the category.
        val category = if (navigationContextConsumer.currentContext.section == "kids") {
            navigationContextConsumer.currentContext.section
        } else {
            null
        }
        // The lookup runs only on subscription, on an IO thread, and a null result completes the
        // Maybe empty.
        Maybe.fromCallable { ReplayProvider.getNextMedias(mediaId, category) }.subscribeOn(Schedulers.io())
    }

}
