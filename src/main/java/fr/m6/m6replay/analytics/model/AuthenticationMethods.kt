package fr.m6.m6replay.analytics.model

import com.sollevia.gigya.SocialProvider

/**
 * The method reported for a login or a registration: the social provider used, or email when
 * there was none.
 */
fun toAuthenticationMethod(provider: SocialProvider?): AuthenticationMethod =
    when (provider) {
        SocialProvider.GOOGLE -> AuthenticationMethod.GOOGLE
        SocialProvider.FACEBOOK -> AuthenticationMethod.FACEBOOK
        SocialProvider.APPLE -> AuthenticationMethod.APPLE
        null -> AuthenticationMethod.EMAIL
    }
