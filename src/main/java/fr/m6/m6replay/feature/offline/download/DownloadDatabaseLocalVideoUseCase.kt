/*
 * Pairs the layout fetch and layout save steps used by download().
 */
package fr.m6.m6replay.feature.offline.download

class DownloadDatabaseLocalVideoUseCase(
    val getLayoutDownloadUseCase: GetLayoutDownloadUseCase,
    val saveLayoutDownloadUseCase: SaveLayoutDownloadUseCase
)
