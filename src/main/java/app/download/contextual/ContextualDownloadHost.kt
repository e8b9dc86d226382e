package app.download.contextual

import fr.m6.m6replay.feature.offline.programs.viewmodel.ContextualDownloadViewModel

/**
 * Screen showing the contextual download actions of one entity; the action buttons act through
 * its view model.
 */
interface ContextualDownloadHost {
    val viewModel: ContextualDownloadViewModel
}
