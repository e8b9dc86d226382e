/*
 * User info under GigyaAuthenticatedUserInfo; the one-argument constructor reuses uid as
 * prefixedUid.
 */
package app.authentication.model

data class ConnectedAuthenticationUserInfo constructor(
    override val uid: String,
    override val prefixedUid: String): GigyaAuthenticatedUserInfo() {

    constructor(uid: String) : this(uid, uid)
}
