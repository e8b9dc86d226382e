package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.model.premium.Pack
import fr.m6.m6replay.model.premium.PackConfig

/**
 * Converts a list of packs into offers with the single-pack converter, pairing each pack with its
 * config by pack id.
 */
class ConvertFreemiumPacksUseCase(
    val convertFreemiumPackUseCase: ConvertFreemiumPackUseCase
) : UseCase<ConvertFreemiumPacksUseCase.Param, List<Offer>> {

    /**
     * Packs without a dedicated configuration use the default one (-1); a pack with neither is
     * left out, so the result can be shorter than the input.
     */
    override fun execute(param: Param): List<Offer> =
        param.packs.mapNotNull { pack ->
            (param.packConfigs[pack.mId] ?: param.packConfigs[-1])?.let { packConfig ->
                convertFreemiumPackUseCase.execute(ConvertFreemiumPackUseCase.Param(pack, packConfig))
            }
        }

    class Param(val packs: List<Pack>, val packConfigs: Map<Int, PackConfig>)
}
