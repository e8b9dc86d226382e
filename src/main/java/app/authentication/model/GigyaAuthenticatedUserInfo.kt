/*
 * Base for user info fixed to AuthenticationType.Gigya; subclasses supply uid and prefixedUid.
 */
package app.authentication.model

import fr.m6.m6replay.feature.authentication.AuthenticationType

abstract class GigyaAuthenticatedUserInfo : AuthenticationUserInfoBase(AuthenticationType.Gigya)
