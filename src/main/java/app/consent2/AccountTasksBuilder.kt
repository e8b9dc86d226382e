/*
 * Declares the account nodes on the context; all three node calls end with NoOpNodeInit, so none
 * of them declares further nodes.
 */
package app.consent2

import dsl.node
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.AccountTask
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.CompleteAccountTask
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.MandatorilyExplicitIxviZoTask

object AccountTasksBuilder : (SplashContext) -> Unit by { context: SplashContext ->
    context.node(AccountTask::class.java, "account", 10, NoOpNodeInit)
    context.node(MandatorilyExplicitIxviZoTask::class.java, "mandatorilyExplicitIxviZo", 18, NoOpNodeInit)
    context.node(CompleteAccountTask::class.java, "completeAccount", 19, NoOpNodeInit)
}
