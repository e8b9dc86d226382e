/*
 * Validates and submits the link-account fields as a Maybe of ValidationResult. invoke defers to
 * an EmailLinkAccountSupplier given the fields, this use case, the registration token and the
 * provider flag, so nothing runs until subscription. buildSubmission chains an AccountInfo Maybe
 * through a success consumer, a mapping to a Single result and an error fallback that turns any
 * failure into a ValidationResult.
 */
package fr.m6.m6replay.feature.linkaccount.domain.usecase

import fr.m6.m6replay.analytics.model.AuthenticationMethod
import com.obnomex.feature.account.data.common.mapper.ThrowableMapper
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.usecase.SaveFieldsUseCase
import events.AdEventListener
import io.reactivex.rxjava3.core.Maybe
import app.linkaccount.rx.EmailLinkAccountSupplier
import app.linkaccount.rx.LinkAccountErrorFunction
import app.linkaccount.rx.LinkAccountMappingFunction
import app.linkaccount.rx.LinkAccountResultConsumer
import app.profile3.AccountInfo
import form.validation.ConditionalFieldsValidator
import form.validation.ValidationResult

class SubmitLinkAccountUseCase(
    val socialLinkAccountUseCase: SocialLinkAccountUseCase,
    val siteLinkAccountUseCase: SiteLinkAccountUseCase,
    val saveFieldsUseCase: SaveFieldsUseCase,
    val taggingPlan: AdEventListener,
    val throwableMapper: ThrowableMapper
) : ConditionalFieldsValidator {

    override fun invoke(
        hasLoginProviders: Boolean,
        regToken: String,
        valueItems: List<ValueField<*>>?
    ): Maybe<ValidationResult> {
        // Each subscription calls the supplier again; the cast only sets the generic result type.
        return Maybe.defer(EmailLinkAccountSupplier(valueItems, this, regToken, hasLoginProviders) as io.reactivex.rxjava3.functions.Supplier<Maybe<ValidationResult>>)
    }

    /*
      Runs the result consumer on the link account call, then maps the fields and handles its errors
     */
    fun buildSubmission(
        regTokenMaybe: Maybe<AccountInfo>,
        hasLoginProviders: Boolean,
        valueItems: List<ValueField<*>>,
        authenticationMethod: AuthenticationMethod
    ): Maybe<ValidationResult> {
        // doOnSuccess runs the consumer as a side effect and passes the AccountInfo on unchanged;
        // an empty Maybe skips it and the whole chain completes empty.
        val peeked = regTokenMaybe.doOnSuccess(LinkAccountResultConsumer(hasLoginProviders, this))
        // The mapping saves the other fields, then gives Valid.
        @Suppress("UNCHECKED_CAST")
        val mapped = peeked.flatMapSingle(LinkAccountMappingFunction(this, valueItems, 0) as io.reactivex.rxjava3.functions.Function<AccountInfo, io.reactivex.rxjava3.core.Single<ValidationResult>>)
        // Errors from the source, the consumer and the mapping all end up here, so a subscriber
        // gets a result instead of an error.
        return mapped.onErrorReturn(
            LinkAccountErrorFunction(
                this,
                hasLoginProviders,
                authenticationMethod,
                valueItems
            ) as io.reactivex.rxjava3.functions.Function<Throwable, ValidationResult>
        )
    }
}
