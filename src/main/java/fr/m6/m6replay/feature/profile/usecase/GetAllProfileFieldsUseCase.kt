/*
 * Parses the profile form definition into typed Field objects off the main thread. The raw JSON
 * comes from the source use case. It is decoded through a lazily built Moshi instance whose
 * polymorphic factory picks a Field subclass from each object's "type" key. Password and email
 * input fields are then given the injected validators. Callers subscribe to the returned Single,
 * and each subscription re-reads and re-parses the source.
 */
package fr.m6.m6replay.feature.profile.usecase

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.profile.adapter.ConsentDetailsTypeJsonAdapter
import fr.m6.m6replay.feature.profile.adapter.InputTypeJsonAdapter
import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.ProfileScreen
import fr.m6.m6replay.feature.profile.model.field.IxviZoCheckboxField
import fr.m6.m6replay.feature.profile.model.field.CheckboxProfileField
import fr.m6.m6replay.feature.profile.model.field.ConfirmationCheckboxField
import fr.m6.m6replay.feature.profile.model.field.DateOfBirthProfileField
import fr.m6.m6replay.feature.profile.model.field.EmailInputField
import fr.m6.m6replay.feature.profile.model.field.GenderProfileField
import fr.m6.m6replay.feature.profile.model.field.NotificationSwitchField
import fr.m6.m6replay.feature.profile.model.field.PasswordDisplayField
import fr.m6.m6replay.feature.profile.model.field.PasswordInputField
import fr.m6.m6replay.feature.profile.model.field.SwitchField
import fr.m6.m6replay.feature.profile.model.field.TextBlockField
import fr.m6.m6replay.feature.profile.model.field.TextInputProfileField
import fr.m6.m6replay.feature.register.validation.EmailValidator
import fr.m6.m6replay.feature.register.validation.PasswordValidator
import fr.m6.m6replay.parser.moshi.EnumSetJsonAdapter
import fr.m6.m6replay.parser.moshi.PolymorphicJsonAdapterFactory
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class GetAllProfileFieldsUseCase(
        private val getProfileFieldsSourceUseCase: GetProfileFieldsSourceUseCase,
        private val emailValidator: EmailValidator,
        private val passwordValidator: PasswordValidator
) : NoParamUseCase<Single<List<Field>>> {

    /**
     * Built once on first use and then reused. Besides the polymorphic Field factory, it registers
     * adapters for input types and consent detail types, plus an enum-set adapter factory for
     * ProfileScreen, so field JSON that uses any of these can be read.
     */
    private val moshi by lazy {
        Moshi.Builder()
                .add(InputTypeJsonAdapter())
                .add(ConsentDetailsTypeJsonAdapter())
                .add(EnumSetJsonAdapter.newFactory(ProfileScreen::class.java))
                .add(PolymorphicJsonAdapterFactory
                        .Builder(Field::class.java, "type")
                        .addSubType(TextInputProfileField::class.java, "textInput")
                        .addSubType(CheckboxProfileField::class.java, "checkbox")
                        .addSubType(DateOfBirthProfileField::class.java, "dob")
                        .addSubType(GenderProfileField::class.java, "gender")
                        .addSubType(ConfirmationCheckboxField::class.java, "confirmationCheckbox")
                        .addSubType(EmailInputField::class.java, "emailInput")
                        .addSubType(PasswordDisplayField::class.java, "password")
                        .addSubType(PasswordInputField::class.java, "passwordInput")
                        .addSubType(TextBlockField::class.java, "textBlock")
                        .addSubType(SwitchField::class.java, "switch")
                        .addSubType(NotificationSwitchField::class.java, "notificationSwitch")
                        .addSubType(IxviZoCheckboxField::class.java, "ixviZoCheckbox")
                        .build()
                )
                .build()
    }

    /**
     * Emits the parsed list, or an empty list when fromJson returns null, as for a JSON null
     * document; a parse exception reaches subscribers as an error of the Single. The work is moved
     * to the io scheduler because reading and parsing both happen inside the callable.
     */
    override fun execute(): Single<List<Field>> =
            Single.fromCallable {
                // The List<Field> type is built explicitly because generic type arguments are
                // erased at runtime. Validators are set by mutating the parsed instances with
                // apply, so the list keeps the same objects in the same order, and every other
                // field type passes through unchanged.
                moshi
                        .adapter<List<Field>>(Types.newParameterizedType(List::class.java, Field::class.java))
                        .fromJson(getProfileFieldsSourceUseCase.execute())
                        ?.map { it ->
                            when (it) {
                                is PasswordInputField -> it.apply { validator = passwordValidator }
                                is EmailInputField -> it.apply { validator = emailValidator }
                                else -> it
                            }
                        }
                        ?: emptyList()
            }
                    .subscribeOn(Schedulers.io())
}
