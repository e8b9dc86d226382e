/*
 * Immutable holder of a content template id plus offset and limit values.
 */
package app.search

class ContentTemplate(val contentTemplateId: String, val offset: Int, val limit: Int)
