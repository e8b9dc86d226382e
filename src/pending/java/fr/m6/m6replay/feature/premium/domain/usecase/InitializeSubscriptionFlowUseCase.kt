/*
 * Builds the starting state of a subscription flow and emits either an Offers result or an Orphan
 * result, both carrying the same Extra data. One Single chain runs four steps in order: it
 * resolves the media, then the program, then checks for an orphan purchase, then loads the premium
 * offers and picks a callback url. Media and program lookup errors are turned into empty values,
 * so the chain carries on without them. Errors from the orphan-purchase or offers lookups are not
 * caught here and reach the subscriber.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import fr.m6.m6replay.common.rx.toSingleOptional
import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.deeplink.CommonDeepLinkCreator
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.feature.premium.domain.model.InitialRequestedOffers
import fr.m6.m6replay.feature.premium.domain.model.RequestedOffers
import fr.m6.m6replay.feature.premium.domain.usecase.orphan.GetOrphanPurchaseUseCase
import fr.m6.m6replay.feature.replay.usecase.GetMediaFromIdUseCase
import fr.m6.m6replay.helper.Optional
import fr.m6.m6replay.inappbilling.InAppBillingPurchase
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.Theme
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.provider.replay.usecase.GetProgramFromIdUseCase
import fr.m6.m6replay.util.Origin
import io.reactivex.Single

class InitializeSubscriptionFlowUseCase(
    private val getMediaFromIdUseCase: GetMediaFromIdUseCase,
    private val getProgramFromIdUseCase: GetProgramFromIdUseCase,
    private val getOrphanPurchaseUseCase: GetOrphanPurchaseUseCase,
    private val getPremiumOffersUseCase: GetPremiumOffersUseCase,
    private val deepLinkCreator: CommonDeepLinkCreator
) : UseCase<InitializeSubscriptionFlowUseCase.Param, Single<InitializeSubscriptionFlowUseCase.Result>> {

    /**
     * Orphan is emitted whenever an orphan purchase result exists; otherwise Offers is emitted.
     */
    sealed class Result {
        abstract val extra: Extra

        /**
         * Context shared by both results, so the screen can return to the content and theme itself
         * whichever path is taken.
         */
        data class Extra(
            val media: Media?,
            val program: Program?,
            /**
             * The callback url to use to redirect to initial content once subscribed.
             */
            val callbackUrl: String?,
            val origin: Origin,
            val v4Theme: Theme?
        )

        /**
         * requestedOffers is the request built from Param, not the offer list that was fetched.
         */
        data class Offers(val requestedOffers: RequestedOffers, override val extra: Extra) : Result()
        data class Orphan(
            val offer: Offer,
            val variantId: String,
            val pspCode: String,
            val purchase: InAppBillingPurchase,
            override val extra: Extra
        ) : Result()
    }

    /**
     * When mediaId is set it is used and media is ignored; programId is only a fallback for the
     * media's own programId.
     */
    data class Param(
        val initialRequestedOffers: InitialRequestedOffers,
        val mediaId: String?,
        val media: Media?,
        val programId: Long?,
        /**
         * Url to redirect to after successful subscription.
         */
        val callbackUrl: String?,
        val origin: Origin
    )

    override fun execute(param: Param): Single<Result> {
        return Single
            .defer {
                if (param.mediaId != null) {
                    getMediaFromIdUseCase.execute(
                        GetMediaFromIdUseCase.Params(
                            param.mediaId,
                            Service.getDefaultService()
                        )
                    )
                        .map<Optional<Media>> { media -> Optional(media) }
                        .onErrorReturnItem(Optional.EMPTY)
                } else {
                    // With no mediaId, the given media (possibly null) is wrapped without any
                    // network call.
                    Single.just(Optional.ofNullable(param.media))
                }
            }
            .flatMap { mediaOpt: Optional<Media> ->
                val media = mediaOpt.orElse(null)

                // For example, media with programId 42 and param.programId 7 resolves to 42; with
                // no media it resolves to 7.
                val programId = media?.programId ?: param.programId
                programOptionalSingle(programId)
                    .map { programOpt -> mediaOpt.orElse(null) to programOpt.orElse(null) }
            }
            .flatMap { (media, program) ->

                getOrphanPurchaseUseCase
                    .orphanResult
                    .toSingleOptional()
                    .map { orphanPurchaseResultOpt -> Triple(media, program, orphanPurchaseResultOpt.orElse(null)) }
            }
            .flatMap { (media, program, orphanResult) ->
                val offers = when (val requestedOffers = param.initialRequestedOffers) {
                    is InitialRequestedOffers.All -> RequestedOffers.All
                    is InitialRequestedOffers.WithCodes -> RequestedOffers.WithCodes(
                        requestedOffers.codes
                    )
                    is InitialRequestedOffers.ForMedia -> {
                        // With no media, or media without offers, this becomes WithCodes of an
                        // empty list rather than All.
                        val codes = media?.offers?.takeIf { it.isNotEmpty() }?.map { it.code }
                            ?: emptyList()

                        RequestedOffers.WithCodes(codes)
                    }
                }

                // Offers are fetched even when an orphan purchase exists, but the list is then
                // only used to pick the theme in the Offers branch.
                getPremiumOffersUseCase
                    .execute(offers)
                    .map { offerList ->
                        // Fall back to a deep link to the media or program when no callback url is given
                        val callbackUrl = param.callbackUrl.takeIf { !it.isNullOrEmpty() }
                            ?: when {
                                // Media takes priority over program, so the link points at the
                                // most specific content; with neither, callbackUrl stays null.
                                media != null ->
                                    deepLinkCreator.createMediaLink(media.programId, media.id).toString()
                                program != null ->
                                    deepLinkCreator.createProgramLink(program.id).toString()
                                else -> null
                            }

                        // Its offer, variant, psp code and purchase are copied as they are, and
                        // its theme comes from the orphan offer rather than from the fetched list.
                        if (orphanResult != null) {
                            Result.Orphan(
                                offer = orphanResult.offer,
                                variantId = orphanResult.variantId,
                                pspCode = orphanResult.pspCode,
                                purchase = orphanResult.purchase,
                                extra = Result.Extra(
                                    media = media,
                                    program = program,
                                    callbackUrl = callbackUrl,
                                    origin = param.origin,
                                    v4Theme = orphanResult.offer.extra?.theme
                                )
                            )
                        } else {
                            // The theme comes from the first fetched offer and is null when the
                            // list is empty.
                            Result.Offers(
                                requestedOffers = offers,
                                extra = Result.Extra(
                                    media = media,
                                    program = program,
                                    callbackUrl = callbackUrl,
                                    origin = param.origin,
                                    v4Theme = offerList.firstOrNull()?.extra?.theme
                                )
                            )
                        }
                    }
            }
    }

    /**
     * Fetches the program with the given id, if any.
     */
    private fun programOptionalSingle(programId: Long?): Single<Optional<Program>> {
        // Deferred so the program request starts only on subscription.
        return Single.defer {
            // A zero id is treated like null, so programId 0L emits an empty Optional without
            // calling the program lookup.
            if (programId == null || programId == 0L) {
                Single.just(Optional.EMPTY)
            } else {
                // Any lookup error becomes an empty Optional, so a missing program never fails the
                // flow.
                getProgramFromIdUseCase.execute(programId)
                    .map<Optional<Program>> { program -> Optional(program) }
                    .onErrorReturnItem(Optional.EMPTY)
            }
        }
    }
}
