package sociallogin

import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider
import io.reactivex.rxjava3.core.Single
import auth.LoginResult

/** Signs in with a social provider, with the form's extra fields. */
interface SocialLoginRepository {
    fun socialLogin(provider: SocialProvider, valueFields: List<ValueField<*>>): Single<LoginResult>
}
