package fr.m6.m6replay.feature.premium.domain.usecase

import app.premium.restriction.IndexedStringProvider
import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.util.Period

/**
 * Formats an ISO-8601 period (for example "P1M") with the given resource provider, or gives null
 * for a period that cannot be read or is zero.
 */
class FormatPeriodUseCase : UseCase<FormatPeriodUseCase.Param, String?> {

    override fun execute(param: Param): String? {
        val periodResourceProvider = param.resourceProvider
        return try {
            val periodParts = Period.parse(param.period)
            // The first nonzero unit wins. Weeks fold into days and years into months: weeks=1
            // with days=2 gives 9 days, and years=1 with months=2 gives 14 months.
            when {
                periodParts.days > 0 ->
                    periodResourceProvider.getLabel(periodParts.weeks * 7 + periodParts.days)

                periodParts.weeks > 0 ->
                    periodResourceProvider.getDescription(periodParts.weeks)

                periodParts.months > 0 ->
                    periodResourceProvider.getSubtitle(periodParts.years * 12 + periodParts.months)

                periodParts.years > 0 ->
                    periodResourceProvider.getHint(periodParts.years)

                else ->
                    null
            }
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    class Param(val period: String, val resourceProvider: IndexedStringProvider)
}
