package premium4

import functional.Supplier

/**
 * Supplies the Result of a premium subscription flow.
 */
interface PremiumFlow : Supplier<PremiumOffers.Result>
