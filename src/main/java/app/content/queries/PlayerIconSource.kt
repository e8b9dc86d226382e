/*
 * Returns owner.database.playerImageDao's listeners, looked up anew on each invocation.
 */
package app.content.queries

import com.squareup.sqldelight.Query

class PlayerIconSource(val owner: IconQueries) : Function0<List<Query<*>>> {
    override fun invoke(): List<Query<*>> = owner.database.playerImageDao.listeners
}
