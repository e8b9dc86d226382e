/*
 * User info fixed to AuthenticationType.Device, storing the plain and prefixed uid exactly as
 * given.
 */
package app.authentication.model

import fr.m6.m6replay.feature.authentication.AuthenticationType

data class DeviceAuthenticatedUserInfo(
    override val uid: String,
    override val prefixedUid: String
) : AuthenticationUserInfoBase(AuthenticationType.Device)
