/*
 * Returns the listeners list of owner.database.lockDao, read again on each call rather than kept.
 */
package app.content.queries

import com.squareup.sqldelight.Query

class AdvisoryIconSource(val owner: AdvisoryIconQueries) : Function0<List<Query<*>>> {
    override fun invoke(): List<Query<*>> = owner.database.lockDao.listeners
}
