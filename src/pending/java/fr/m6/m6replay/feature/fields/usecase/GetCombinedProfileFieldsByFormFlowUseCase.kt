/*
 * Builds the data for a form flow screen by loading the remote form for the flow's name and
 * filling that form's profile fields from the caller's local field values. It returns the form
 * together with the local fields the form does not cover. execute chains the form request into
 * combineFields, which sets the remote fields' values in place before returning them inside
 * Result. Any error along the chain yields an empty form and no extra fields.
 */
package fr.m6.m6replay.feature.fields.usecase

import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.item.field.profile.ProfileField
import com.obnomex.feature.form.domain.model.item.field.profile.StorageInfo
import com.obnomex.feature.form.domain.usecase.GetFormByFlowNameUseCase
import fr.m6.m6replay.common.usecase.UseCase
import form.DisplayedForm
import fr.m6.m6replay.feature.fields.model.FormFlow
import io.reactivex.Single

class GetCombinedProfileFieldsByFormFlowUseCase(
    private val getFormByFlowNameUseCase: GetFormByFlowNameUseCase,
    private val updateProfileFieldsUseCase: UpdateProfileFieldsUseCase,
    private val getHydratedProfileFieldsUseCase: GetHydratedProfileFieldsUseCase
) : UseCase<GetCombinedProfileFieldsByFormFlowUseCase.Params, Single<GetCombinedProfileFieldsByFormFlowUseCase.Result>> {

    /**
     * Only profile fields carry a storage location; every other field gives null, which
     * combineFields treats as never matching a remote field.
     */
    fun getStorageInfo(field: ValueField<*>) : StorageInfo? {
        if(field is ProfileField<*>) {
            return field.storageInfo
        }
        return null
    }


    data class Params(
        val valueFields: List<ValueField<*>>,
        val screen: FormFlow
    )

    data class Result(val displayedForm: DisplayedForm, val additionalValueFields: List<ValueField<*>>)

    private fun combineFields(
        remoteForm: DisplayedForm,
        valueFields: List<ValueField<*>>
    ): Single<Result> = Single.fromCallable {
        val remoteProfileFields = remoteForm.sections
            .flatMap { section -> section.fields }
            .filterIsInstance<ProfileField<*>>()

        // a local field stored at the same place as a remote profile field
        // is replaced by the remote one, the others are kept aside
        val additionalValueFields = valueFields.filter { valueField ->
            val storageInfo = getStorageInfo(valueField)
            // Example: local fields A stored at x, B stored at y and a plain field C, with one
            // remote profile field stored at x, keep B and C. Locations are compared with ==.
            storageInfo == null || remoteProfileFields.none { getStorageInfo(it) == storageInfo }
        }

        // fill the remote profile fields with the local values
        val localProfile = updateProfileFieldsUseCase.execute(
            UpdateProfileFieldsUseCase.Param(
                valueFields.filterIsInstance<ProfileField<*>>(),
                true
            )
        )
        /**
         * The returned list is not used: hydration sets each remote field's value in place, so the
         * form inside Result already holds the local values.
         */
        getHydratedProfileFieldsUseCase.execute(
            GetHydratedProfileFieldsUseCase.Param(remoteProfileFields, localProfile)
        )

        Result(remoteForm, additionalValueFields)
    }


    override fun execute(param: Params): Single<Result> {
        val result = getFormByFlowNameUseCase.execute(param.screen.flowName)
            .flatMap { remoteForm ->
                combineFields(remoteForm, param.valueFields)
            }
            .onErrorReturnItem(
                Result(DisplayedForm(listOf()), listOf())
            )
        return result
    }

}
