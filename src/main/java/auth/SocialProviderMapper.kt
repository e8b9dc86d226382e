package auth

import fr.m6.m6replay.analytics.model.AuthenticationMethod
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider

// Without a social provider the login was made by e-mail
fun toProviderType(provider: SocialProvider?): AuthenticationMethod {
    // The when covers every enum value plus null, so adding a provider breaks compilation here.
    return when (provider) {
        SocialProvider.GOOGLE -> AuthenticationMethod.GOOGLE
        SocialProvider.APPLE -> AuthenticationMethod.APPLE
        SocialProvider.FACEBOOK -> AuthenticationMethod.FACEBOOK
        null -> AuthenticationMethod.EMAIL
    }
}
