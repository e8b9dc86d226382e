/*
 * Maps a social sign-in provider to its analytics authentication method, treating a null provider
 * as an email sign-in.
 */
package app.auth2

import com.sollevia.gigya.SocialProvider as SocialProvider2

import fr.m6.m6replay.analytics.model.AuthenticationMethod

fun toAuthType(provider: SocialProvider2?): AuthenticationMethod = when (provider) {
  SocialProvider2.GOOGLE -> AuthenticationMethod.GOOGLE
  SocialProvider2.FACEBOOK -> AuthenticationMethod.FACEBOOK
  SocialProvider2.APPLE -> AuthenticationMethod.APPLE
  null -> AuthenticationMethod.EMAIL
}
