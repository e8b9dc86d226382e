/*
 * Builds the state of the search screen before any query by joining three streams: two are
 * switched on the user's AuthenticationInfo, and one holds the top videos of the day. All
 * subscriptions start in init and are released in onCleared. The combined DefaultSearchResult
 * reaches the UI through uiState.
 */
package fr.m6.m6replay.feature.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ConfigStore
import fr.m6.m6replay.feature.search.api.LeaderboardsServer
import fr.m6.m6replay.feature.search.api.UserRecommendationsServer
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.rating.ContentRating
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import app.auth2.SwitchingMapper
import app.authentication.model.AuthenticationInfo
import app.functions.SwitchFunction
import app.parser.JsonDecoder
import fr.m6.m6replay.feature.search.model.DefaultSearchResult
import fr.m6.m6replay.model.replay.Program
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.util5.observeToLiveData
import app.policy.ContentRatingManager
import app.json.parsers.MediaListParser
import app.premium.subscription.AuthenticationRepository

class DefaultSearchViewModel(
    @JvmField val config: ConfigStore,
    @JvmField val userRecommendationsServer: UserRecommendationsServer,
    leaderboardsServer: LeaderboardsServer,
    premiumAuthenticationStrategy: AuthenticationRepository,
    @JvmField val contentRatingManager: ContentRatingManager<ContentRating>,
) : ViewModel() {

    /**
     * Holds the subscription that observeToLiveData creates, which keeps uiState fed until
     * onCleared disposes it.
     */
    private val disposables = CompositeDisposable()
    private val leaderboardResults: Observable<List<Media?>>
    /**
     * combineLatest emits nothing until each of its three sources has emitted once. Only
     * leaderboardResults emits a placeholder first, so the first state appears only after both
     * recommendation streams have emitted.
     */
    val uiState: MutableLiveData<DefaultSearchResult>

    init {
        // Both recommendation streams start from the same userInfoObservable: recommended videos
        // (SwitchFunction kind 11) and most viewed programs (SwitchingMapper kind 12).
        @Suppress("UNCHECKED_CAST")
        val recommendations = premiumAuthenticationStrategy.userInfoObservable
            .switchMap(SwitchFunction(this, 11) as Function<AuthenticationInfo, Observable<List<Media?>>>)
        // With switchMap, a new AuthenticationInfo drops the request still running for the
        // previous one, so a state never mixes results for two different users.
        @Suppress("UNCHECKED_CAST")
        val discoverRecommendations = premiumAuthenticationStrategy.userInfoObservable
            .switchMap(SwitchingMapper(this, 12) as Function<AuthenticationInfo, Observable<List<Program?>>>)

        // The rating is read once, at construction, so later rating changes don't alter this
        // request.
        val rating = contentRatingManager.rating
        // The leaderboard response is decoded with MediaListParser and turned into an Observable
        // so it can join combineLatest. The requested 5 matches the five null placeholders below.
        // If the request fails, onErrorReturn swaps the error for an empty list, so the screen
        // goes from five placeholders to no top videos instead of losing the whole combined state.
        @Suppress("UNCHECKED_CAST")
        val leaderboards = leaderboardsServer.mapResponse(
            leaderboardsServer.service.getTopDayVideos(
                leaderboardsServer.appManager.rating.platformCode,
                "clips,freemiumpacks",
                rating.code,
                0,
                5,
                "vi,vc"
            ),
            MediaListParser(config) as JsonDecoder<List<Media>>
        ).toObservable()
        // Starts with five empty slots before the leaderboard arrives
        leaderboardResults = leaderboards.map<List<Media?>> { list -> list }
                .startWithItem(arrayOfNulls<Media>(5).asList())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .onErrorReturn { emptyList<Media?>() }

        // Combines recommendations, discover recommendations and leaderboard results into one UI
        // state. The disposables handed to toLiveData are released in onCleared.
        // The null placeholders stand for items still loading; the adapters draw them as such.
        @Suppress("UNCHECKED_CAST")
        uiState = Observable.combineLatest(recommendations, discoverRecommendations, leaderboardResults) { medias, programs, topVideos ->
            DefaultSearchResult(medias as List<Media>, programs as List<Program>, topVideos as List<Media>)
        }.observeToLiveData(disposables, true)
    }

    /**
     * Disposing the CompositeDisposable cancels the combined subscription, and with it the
     * recommendation and leaderboard requests, when the ViewModel is destroyed.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
