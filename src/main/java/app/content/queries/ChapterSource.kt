/*
 * Returns, on each call, the listeners list of owner.database.chapterDao.
 */
package app.content.queries

import com.squareup.sqldelight.Query

class ChapterSource(val owner: ChapterQueries) : Function0<List<Query<*>>> {
    override fun invoke(): List<Query<*>> = owner.database.chapterDao.listeners
}
