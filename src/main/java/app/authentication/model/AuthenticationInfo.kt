package app.authentication.model

/**
 * What an authentication strategy knows about the current user: [AnonymousUserInfo] when no one
 * is signed in, an [AuthenticationUserInfoBase] subclass otherwise. Callers tell them apart by type.
 */
abstract class AuthenticationInfo
