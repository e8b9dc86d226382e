package ads

import ads.vast.loader.AdLoader
import app.ads.AdBreakRepository
import app.ads.AdBreakResult
import app.ads.vmap.VmapDoc
import app.policy.Capping

/**
 * The ad controller of one playback with VMAP ads: its breaks come from [AdBreakRepository] and
 * are played by the queue items that [AdBreakFactory] makes, within the frequency [capping].
 */
class AdHandler(
    adBreakRepository: AdBreakRepository,
    adBreakFactory: AdBreakFactory,
    capping: Capping?
) : AdLoader<VmapDoc, AdBreakResult, AdBreakRepository, AdBreakFactory, AdBreakSource>(
    adBreakRepository,
    adBreakFactory,
    capping
)
