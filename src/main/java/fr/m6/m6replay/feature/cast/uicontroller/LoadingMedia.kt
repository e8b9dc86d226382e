package fr.m6.m6replay.feature.cast.uicontroller

/**
 * The application is loading the media on the Cast Device.
 *
 * @param mediaId the ID of the media that is loading.
 */
data class LoadingMedia(val mediaId: String): ShareStatus()
