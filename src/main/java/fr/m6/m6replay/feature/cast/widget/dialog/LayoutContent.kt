/*
 * Content that also carries the section, entity type and entity id strings of its layout entity.
 */
package fr.m6.m6replay.feature.cast.widget.dialog

interface LayoutContent : Content {
    val section: String
    val entityType: String
    val entityId: String
}
