package app.premium.subscription

/**
 * Pairs a repository with the action that reads its userInfo.
 */
class AuthenticationTask(
    val provider: AuthenticationRepository,
    val listener: AuthenticationActionImpl
) : e10.a_2()
