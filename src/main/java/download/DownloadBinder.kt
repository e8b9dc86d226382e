package download

import fr.m6.tornado.template.TornadoTemplate

/**
 * Shows the status of a download on a template: see DefaultDownloadBinder.
 */
interface DownloadBinder {
    fun bind(tornadoTemplate: TornadoTemplate, downloadId: String?)
}
