package com.obnomex.feature.form.domain.repository

import com.obnomex.feature.form.domain.model.item.field.ValueField
import io.reactivex.rxjava3.core.Completable

/**
 * Where the values of a form's fields are kept: saving writes the fields' values, loading fills
 * the fields with the kept values.
 */
interface FormValueRepository {
    fun saveFields(transactionId: String?, fields: List<ValueField<*>>): Completable

    fun loadFields(fields: List<ValueField<*>>): Completable
}
