/*
 * Holds one interest for display with a mutable checkable state; equality and hashing use only the
 * id, so items differing in title or state compare equal.
 */
package fr.m6.m6replay.feature.interests.presentation

import fr.m6.tornado.molecule.CheckableState

class InterestUi(
    val id: Int,
    val title: String,
    val imageKey: String?,
    var state: CheckableState
) {
    override fun equals(other: Any?) = other is InterestUi && id == other.id

    override fun hashCode() = id

    override fun toString(): String {
        return "InterestUi(id=$id, title=$title, imageKey=$imageKey, state=$state)"
    }
}
