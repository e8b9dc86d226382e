package fr.m6.m6replay.model.replay

/**
 * Subclasses that can be played. Callers may use asset without a null check.
 */
abstract class PlayableAssetUnit : AssetUnit() {
    // Playable units always provide an asset
    abstract override val asset: Asset
}
