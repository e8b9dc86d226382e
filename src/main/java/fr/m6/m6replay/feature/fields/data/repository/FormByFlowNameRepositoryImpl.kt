/*
 * Maps a flow alias to the factory that builds its form and wraps the lookup in an RxJava Single.
 * Nothing runs until subscription. At that point the alias picks one of four injected factories.
 * Any exception, whether from a factory or from an unknown alias, reaches the subscriber as an
 * error instead of being thrown to the caller of getForm.
 */
package fr.m6.m6replay.feature.fields.data.repository

import app.form4.FormSource
import com.obnomex.feature.form.data.FormDslErrorException
import app.ui.ProfileFieldBuilder
import com.obnomex.feature.form.domain.model.Form
import com.obnomex.feature.form.domain.repository.FlowFormRepository
import fr.m6.m6replay.feature.fields.model.FormFlow
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.Callable
import offers.OffersFooterFormFactory
import app.callbacks3.RegistrationFormFactory

class FormByFlowNameRepositoryImpl(
    private val registrationFormFactory: RegistrationFormFactory,
    private val accountInformationFormFactory: FormSource,
    private val communicationsFormFactory: ProfileFieldBuilder,
    private val offersFooterFormFactory: OffersFooterFormFactory,
) : FlowFormRepository {

    // region FlowFormRepository implementation

    // The form is resolved lazily, when the result is subscribed to
    override fun getForm(alias: String?): Single<Form> = io.reactivex.rxjava3.core.Single.fromCallable(Callable {
            // Matching uses FormFlow.alias, not the JSON name. For example, "registration" selects
            // the first branch, but "register", "offer_change" or a null alias falls through to
            // else.
            when (alias) {
                FormFlow.REGISTRATION.alias -> registrationFormFactory.create(emptyList(), null)
                FormFlow.ACCOUNT_INFORMATION.alias -> accountInformationFormFactory.form
                FormFlow.COMMUNICATION.alias -> communicationsFormFactory.build()
                FormFlow.OFFERS.alias -> offersFooterFormFactory.getOffersFooterForm(emptyList(), null)
                else -> throw FormDslErrorException(
                    Form::class.java.simpleName,
                    "We could not find a form matching this alias",
                )
            }
        })

    // endregion
}
