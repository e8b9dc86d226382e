@file:JvmName("TvProgramExtensions")

package fr.m6.m6replay.model.replay

import fr.m6.m6replay.media.createAssetUnit
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram

fun TvProgram?.toLiveUnit(service: Service, protection: Asset.Protection): LiveUnit {
    val liveInfo = this?.liveInfo
    val assetUnit = if (liveInfo?.assets != null) {
        // HD is the requested quality for the live asset unit.
        // LiveInfo keeps a raw list that holds Asset items only.
        @Suppress("UNCHECKED_CAST")
        createAssetUnit(liveInfo.assets as List<Asset>?, Asset.Quality.HD, protection)
    } else {
        // When there are no assets, the unit is built from null.
        createAssetUnit(null)
    }
    // The unit is playable only when program, live info and a PlayableAssetUnit are all present.
    // Otherwise the cast below throws unless the unit is a NonPlayableAssetUnit.
    return if (this != null && liveInfo != null && assetUnit is PlayableAssetUnit) {
        PlayableLiveUnit(service, this, liveInfo, assetUnit)
    } else {
        NonPlayableLiveUnit(
            service,
            this,
            liveInfo,
            assetUnit as NonPlayableAssetUnit
        )
    }
}
