package formmodel

import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.repository.FormValueRepository
import io.reactivex.rxjava3.core.Completable

/**
 * The form value repository of the whole app: every repository gets the full list of fields and
 * handles only the kinds it stores, one after the other in the order given; the first failure
 * stops the rest.
 */
class ValueFieldsRepositoryCollection(
    vararg repositories: FormValueRepository
) : FormValueRepository {

    private val repositories = repositories.toList()

    override fun saveFields(transactionId: String?, fields: List<ValueField<*>>): Completable =
        Completable.concat(repositories.map { it.saveFields(transactionId, fields) })

    override fun loadFields(fields: List<ValueField<*>>): Completable =
        Completable.concat(repositories.map { it.loadFields(fields) })
}
