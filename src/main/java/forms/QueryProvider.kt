/*
 * Supplies, as flows, a query string for a key and a count for a key and value.
 */
package forms

import kotlinx.coroutines.flow.Flow

interface QueryProvider {
    fun buildQuery(key: String): Flow<String>

    fun buildCountQuery(key: String, value: String): Flow<Int>
}
