/*
 * Orders Pair elements by the mSortIndex of their AssetConfig second value; any other element type
 * throws ClassCastException when compared.
 */
package fr.m6.m6replay.media.model

import fr.m6.m6replay.model.replay.AssetConfig

import java.util.Comparator

class AssetConfigSortIndexComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val assetConfig1 = (o1 as Pair<*, *>).second as AssetConfig
        val assetConfig2 = (o2 as Pair<*, *>).second as AssetConfig
        return compareValues(assetConfig1.mSortIndex, assetConfig2.mSortIndex)
    }

}
