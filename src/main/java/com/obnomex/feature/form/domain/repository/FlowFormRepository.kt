package com.obnomex.feature.form.domain.repository

import com.obnomex.feature.form.domain.model.Form
import io.reactivex.rxjava3.core.Single

/**
 * Gives the form of a flow by the flow's alias (FormFlow.alias), built when subscribed to.
 */
interface FlowFormRepository {
    fun getForm(alias: String?): Single<Form>
}
