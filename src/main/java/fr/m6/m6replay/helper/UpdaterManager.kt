/*
 * Decides from an UpdaterDescriptor whether an update dialog should be offered.
 */
package fr.m6.m6replay.helper

interface UpdaterManager {

    fun checkUpdate(descriptor: UpdaterDescriptor): UpdaterResult

}
