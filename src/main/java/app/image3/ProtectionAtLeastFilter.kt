/*
 * Accepts assets whose protection compares at or above the given level.
 */
package app.image3

import fr.m6.m6replay.model.replay.Asset

class ProtectionAtLeastFilter(val protection: Asset.Protection) : (Asset) -> Boolean {
    override fun invoke(asset: Asset) = asset.protection >= protection
}
