/*
 * Supplies the search screen with two content templates built from the injected template IDs and
 * integer resources. The primary template uses the media ID with the media row limit. The
 * secondary template uses the program ID with the program row limit. Both share one span count,
 * and all values are read once, when the object is constructed.
 */
package fr.m6.m6replay.feature.search

import android.content.Context
import fr.m6.m6replay.feature.search.inject.annotation.SearchMediaContentTemplateId
import fr.m6.m6replay.feature.search.inject.annotation.SearchProgramContentTemplateId
import fr.evradex.app.R
import search.SectionsProvider
import app.search.ContentTemplate

/**
 * Default [SectionsProvider] implementation.
 */
class DefaultSearchTemplatesInfoProviderImpl (
    context: Context,
    @SearchProgramContentTemplateId programTemplateId: String,
    @SearchMediaContentTemplateId mediaTemplateId: String,
) : SectionsProvider  {

    /**
     * Both templates read search_all_span_count, so media and program results are laid out in the
     * same number of columns and differ only in their maximum rows.
     */
    override val primaryData: ContentTemplate = ContentTemplate(mediaTemplateId,
        context.resources.getInteger(R.integer.search_all_span_count),
        context.resources.getInteger(R.integer.search_media_max_rows))

    override val secondaryData: ContentTemplate = ContentTemplate(programTemplateId,
        context.resources.getInteger(R.integer.search_all_span_count),
        context.resources.getInteger(R.integer.search_program_max_rows))
}
