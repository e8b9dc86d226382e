package fr.m6.m6replay.feature.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ConfigStore
import fr.m6.m6replay.feature.search.api.LeaderboardsServer
import fr.m6.m6replay.feature.search.api.UserRecommendationsServer
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.rating.ContentRating
import g10.f_2
import g10.m_2
import g10.p
import h10.b_2
import livedata.toLiveData
import app.policy.ContentRatingManager
import app.json.parsers.MediaListParser
import app.premium.subscription.AuthenticationRepository
import s10.f0_2
import s10.i0_2

class DefaultSearchViewModel(
    private val config: ConfigStore,
    private val userRecommendationsServer: UserRecommendationsServer,
    leaderboardsServer: LeaderboardsServer,
    premiumAuthenticationStrategy: AuthenticationRepository,
    private val contentRatingManager: ContentRatingManager<ContentRating>,
) : ViewModel() {

    private val disposables = b_2()
    /**
     * Typed with nullable Media so the five null placeholders and the real leaderboard fit the
     * same list type.
     */
    private val leaderboardResults: i0_2<List<Media?>>
    val uiState: MutableLiveData<*>

    init {
        // Both recommendation streams start from the same userInfoObservable and call the server
        // with each user info and the current config.
        val recommendations = premiumAuthenticationStrategy.userInfoObservable
            .G { userInfo -> userRecommendationsServer.getRecommendations(userInfo, config) }
        val discoverRecommendations = premiumAuthenticationStrategy.userInfoObservable
            .G { userInfo -> userRecommendationsServer.getDiscoverRecommendations(userInfo, config) }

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
        ).E()
        // Starts with five empty slots before the leaderboard arrives
        leaderboardResults = i0_2(
            f0_2<List<Media>, List<Media?>>(leaderboards) { it }
                .B(arrayOfNulls<Media>(5).asList())
                .F(c20.a_2.c),
            { emptyList<Media?>() }
        )

        // Combines recommendations, discover recommendations and leaderboard results into one UI
        // state. The disposables handed to toLiveData are released in onCleared.
        uiState = m_2.h(
            arrayOf<p<*>>(recommendations, discoverRecommendations, leaderboardResults),
            k10.a_2.b_2(),
            f_2.u
        ).toLiveData(disposables, true) as MutableLiveData<*>
    }

    /**
     * onCleared is the last ViewModel callback, so nothing registered through disposables is
     * needed after this.
     */
    override fun onCleared() {
        disposables.h()
    }
}
