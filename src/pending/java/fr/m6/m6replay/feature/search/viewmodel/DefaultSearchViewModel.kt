package fr.m6.m6replay.feature.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ConfigStore
import fr.m6.m6replay.feature.search.api.LeaderboardsServer
import fr.m6.m6replay.feature.search.api.UserRecommendationsServer
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.rating.ContentRating
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.util5.observeToLiveData
import app.policy.ContentRatingManager
import app.json.parsers.MediaListParser
import app.premium.subscription.AuthenticationRepository

class DefaultSearchViewModel(
    private val config: ConfigStore,
    private val userRecommendationsServer: UserRecommendationsServer,
    leaderboardsServer: LeaderboardsServer,
    premiumAuthenticationStrategy: AuthenticationRepository,
    private val contentRatingManager: ContentRatingManager<ContentRating>,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * Typed with nullable Media so the five null placeholders and the real leaderboard fit the
     * same list type.
     */
    private val leaderboardResults: Observable<List<Media?>>
    val uiState: MutableLiveData<*>

    init {
        // Both recommendation streams start from the same userInfoObservable and call the server
        // with each user info and the current config.
        val recommendations = premiumAuthenticationStrategy.userInfoObservable
            .switchMapSingle { userInfo -> userRecommendationsServer.getRecommendations(userInfo, config) }
        val discoverRecommendations = premiumAuthenticationStrategy.userInfoObservable
            .switchMapSingle { userInfo -> userRecommendationsServer.getDiscoverRecommendations(userInfo, config) }

        // The rating is read once here, so a later rating change does not alter this leaderboard
        // request.
        val rating = contentRatingManager.rating
        val leaderboards = leaderboardsServer.parse(
            leaderboardsServer.api.getLeaderboard(
                leaderboardsServer.appManager.platform.code,
                "clips,freemiumpacks",
                rating.code,
                0,
                5,
                "vi,vc"
            ),
            MediaListParser(leaderboardsServer.parserConfig)
        ).toObservable()
        // Starts with five empty slots before the leaderboard arrives
        leaderboardResults = leaderboards.map<List<Media?>> { it }
                .startWithItem(arrayOfNulls<Media>(5).asList())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .onErrorReturn { emptyList<Media?>() }

        // Combines recommendations, discover recommendations and leaderboard results into one UI
        // state. The disposables handed to toLiveData are released in onCleared.
        uiState = Observable.combineLatestArray(
            arrayOf<ObservableSource<*>>(recommendations, discoverRecommendations, leaderboardResults),
            k10.a_2.b_2(),
            Flowable.bufferSize()
        ).observeToLiveData(disposables, true) as MutableLiveData<*>
    }

    /**
     * onCleared is the last ViewModel callback, so nothing registered through disposables is
     * needed after this.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
