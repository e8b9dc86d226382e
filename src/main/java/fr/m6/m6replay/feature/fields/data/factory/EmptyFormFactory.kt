/*
 * Implements five form-providing interfaces, and every one of their members throws
 * FormDslErrorException with the same no-matching-alias message instead of returning a Form,
 * whatever its arguments. Callers such as the flow repository therefore get an error for any flow
 * that this class serves.
 */
package fr.m6.m6replay.feature.fields.data.factory

import app.form4.FormSource
import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.item.field.ValueField
import app.ui.ProfileFieldBuilder
import app.deferred.FormLoader
import com.obnomex.feature.form.domain.model.Form
import offers.OffersFooterFormFactory
import app.callbacks3.RegistrationFormFactory

class EmptyFormFactory :
    RegistrationFormFactory,
    FormSource,
    ProfileFieldBuilder,
    OffersFooterFormFactory,
    FormLoader {

    /**
     * The getter raises the exception on each read, so creating the object succeeds and only
     * reading form fails.
     */
    override val form: Form
        @Throws(FormDslErrorException::class)
        get() = throw FormDslErrorException(Form::class.java.simpleName, "We could not find a form matching this alias")

    @Throws(FormDslErrorException::class)
    override fun build(): Form {
        throw FormDslErrorException(Form::class.java.simpleName, "We could not find a form matching this alias")
    }

    /**
     * additionalFields and email are ignored, so an empty list or a null email fails the same way.
     */
    @Throws(FormDslErrorException::class)
    override fun create(additionalFields: List<ValueField<*>>, email: String?): Form {
        throw FormDslErrorException(Form::class.java.simpleName, "We could not find a form matching this alias")
    }

    // region OffersFooterFormFactory implementation

    @Throws(FormDslErrorException::class)
    override fun getOffersFooterForm(additionalFields: List<ValueField<*>>, alias: String?): Form {
        throw FormDslErrorException(Form::class.java.simpleName, "We could not find a form matching this alias")
    }

    // endregion

    // region FormLoader implementation

    @Throws(FormDslErrorException::class)
    override fun loadForm(): Form {
        throw FormDslErrorException(Form::class.java.simpleName, "We could not find a form matching this alias")
    }

    // endregion
}
