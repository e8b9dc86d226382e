package fr.m6.m6replay.feature.premium.data.model

import fr.m6.m6replay.component.config.Config

fun Offer.getVariant(variantId: String): Offer.Variant? = variants.firstOrNull { it.id == variantId }

fun Offer.Variant.getPsp(pspCode: String): Offer.Variant.Psp? = psps.firstOrNull { it.code == pspCode }

/**
 * The first variant holding the psp whose code the config names under "inAppCodeStore", with that
 * psp; null when the key is unset or no variant has it.
 */
fun Offer.getFirstInAppVariantPsp(config: Config): Pair<Offer.Variant, Offer.Variant.Psp>? =
    getFirstVariantPsp(config.tryGet("inAppCodeStore"))

/**
 * The coupon counterpart of getFirstInAppVariantPsp, for the psp code under "couponCodeStore".
 */
fun Offer.getFirstCouponVariantPsp(config: Config): Pair<Offer.Variant, Offer.Variant.Psp>? =
    getFirstVariantPsp(config.tryGet("couponCodeStore"))

private fun Offer.getFirstVariantPsp(pspCode: String?): Pair<Offer.Variant, Offer.Variant.Psp>? {
    if (pspCode == null) return null
    for (variant in variants) {
        variant.getPsp(pspCode)?.let { return variant to it }
    }
    return null
}
