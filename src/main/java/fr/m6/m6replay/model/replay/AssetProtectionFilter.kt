/*
 * Predicate keeping assets whose protection ranks at or above the required level.
 */
package fr.m6.m6replay.model.replay

class AssetProtectionFilter(private val protection: Asset.Protection) : (Asset) -> Boolean {
    override fun invoke(asset: Asset): Boolean = asset.protection >= protection
}
