/*
 * Turns a list of freemium packs into offers, matching each pack to its config by packId and
 * handing each match to ConvertFreemiumPackUseCase.
 */
package fr.m6.m6replay.feature.premium.data.freemium.mapper

import fr.m6.m6replay.feature.premium.data.freemium.model.Pack
import fr.m6.m6replay.feature.premium.data.freemium.model.PackConfig
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.common.usecase.UseCase

class ConvertFreemiumPacksUseCase(
    private val convertPackUseCase: ConvertFreemiumPackUseCase
) : UseCase<ConvertFreemiumPacksUseCase.PacksInput, List<Offer>> {
    /**
     * With configs {5: A, -1: D}, pack 5 uses A and pack 7 falls back to D. Without the -1 entry,
     * pack 7 is dropped by mapNotNull. The output keeps the input order.
     */
    override fun execute(input: PacksInput): List<Offer> =
        input.packs.mapNotNull { pack ->
            val packConfig = input.packConfigs[pack.packId]
                ?: input.packConfigs[-1] // Check if there is a default config for this pack (id == -1)
            packConfig?.let {
                convertPackUseCase.execute(
                    ConvertFreemiumPackUseCase.PackInput(pack = pack, packConfig = it)
                )
            }
        }

    class PacksInput(val packs: List<Pack>, val packConfigs: Map<Int, PackConfig>)
}
