package com.obnomex.feature.form.domain.repository

import com.obnomex.feature.form.domain.model.Form
import io.reactivex.rxjava3.core.Single

/**
 * Gives the form of one flow, built when subscribed to; the arguments are the flow's own (an
 * e-mail, a device id), or null.
 */
interface FormRepository {
    fun getForm(args: Any?): Single<Form>
}
