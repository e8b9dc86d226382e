package paywall

/**
 * Where the pay wall sends the user; sealed, so the fragment's when covers every case.
 */
sealed class PayWallNavigationEvent

object NavigateToLogin : PayWallNavigationEvent()

object NavigateToOffers : PayWallNavigationEvent()

object NavigateToRetrievePurchases : PayWallNavigationEvent()

object ShowLogoutConfirmation : PayWallNavigationEvent()

/**
 * The pay wall step is over and the on-boarding goes on.
 */
object NavigateNext : PayWallNavigationEvent()
