/*
 * Declares the one operation all identity strategies share: producing the current authentication
 * info.
 */
package device.identity

import app.authentication.model.AuthenticationInfo

interface IdentityStrategy
{
    fun getIdentity(): AuthenticationInfo
}
