package register

import app.callbacks4.RegistrationEvent
import com.obnomex.feature.form.domain.model.item.field.ValueField
import io.reactivex.rxjava3.core.Single

/** Creates the account of the registration form. */
interface RegisterRepository {
    fun register(email: String, password: String, additionalFields: List<ValueField<*>>?): Single<RegistrationEvent>
}
