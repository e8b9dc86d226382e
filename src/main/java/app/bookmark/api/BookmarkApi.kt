package app.bookmark.api

import app.api.user.UserRequest
import fr.m6.m6replay.feature.bookmark.api.BodyAddBookmark
import g40.b_2
import g40.o_2
import g40.s_2

public interface BookmarkApi {

    /**
     * Bookmarks are stored as the user's program subscriptions; the body describes the one to add.
     */
    @o_2("platforms/{platformCode}/users/{uid}/programsubscriptions")
    @UserRequest
    fun addBookmark(
        @s_2("platformCode") platformCode: String,
        @s_2("uid") uid: String,
        @g40.a_2 body: BodyAddBookmark
    ): g10.a_2

    /**
     * Removal is addressed by programId in the path and sends no body.
     */
    @b_2("platforms/{platformCode}/users/{uid}/programsubscriptions/{programId}")
    @UserRequest
    fun deleteBookmark(
        @s_2("platformCode") platformCode: String,
        @s_2("uid") uid: String,
        @s_2("programId") programId: String
    ): g10.a_2
}
