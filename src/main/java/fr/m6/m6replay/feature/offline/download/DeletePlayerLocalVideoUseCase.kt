/*
 * Gives the manager's delete access to the player's video downloader.
 */
package fr.m6.m6replay.feature.offline.download

import download.state.DownloadManager2

class DeletePlayerLocalVideoUseCase(val videoDownloader: DownloadManager2)
