package app.interests.api

import fr.m6.m6replay.feature.interests.data.api.InterestsUsersServer
import fr.m6.m6replay.feature.interests.data.model.Interest
import g10.t_2
import g40.b_2
import g40.f_2
import g40.o_2
import g40.s_2

interface InterestsApi {

    /**
     * offset and limit page the results. For example, offset 20 with limit 10 skips twenty entries
     * and asks for at most ten.
     */
    @g7.a_2
    @f_2("platforms/{platformCode}/services/{rootServiceCode}/interests")
    fun getInterests(
        @s_2("platformCode") platformCode: String,
        @s_2("rootServiceCode") rootServiceCode: String,
        @g40.t_2("offset") offset: Int,
        @g40.t_2("limit") limit: Int
    ): t_2<List<Interest>>


    /**
     * interestId is an Int, the same type as the ids from getSubscribedInterestIds.
     */
    @g7.a_2
    @b_2("platforms/{platformCode}/users/{uid}/interestsubscriptions/{interestId}")
    fun unsubscribeInterest(
        @s_2("platformCode") platformCode: String,
        @s_2("uid") uid: String,
        @s_2("interestId") interestId: Int
    ): g10.a_2

    @g7.a_2
    @f_2("platforms/{platformCode}/users/{uid}/interestsubscriptions")
    fun getSubscribedInterestIds(
        @s_2("platformCode") platformCode: String,
        @s_2("uid") uid: String
    ): t_2<List<Int>>

    /**
     * Subscribing sends the interest in a request body, while unsubscribing puts its id in the
     * path.
     */
    @g7.a_2
    @o_2("platforms/{platformCode}/users/{uid}/interestsubscriptions")
    fun subscribeInterest(
        @s_2("platformCode") platformCode: String,
        @s_2("uid") uid: String,
        @g40.a_2 body: InterestsUsersServer.BodyAddInterest
    ): g10.a_2
}
