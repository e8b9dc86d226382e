/*
 * On each call, returns the listeners list of owner.database.lockTypeDao.
 */
package app.content.queries

import com.squareup.sqldelight.Query

class PlayerIconsSource(val owner: PlayerIconQueries) : Function0<List<Query<*>>> {
    override fun invoke(): List<Query<*>> = owner.database.lockTypeDao.listeners
}
