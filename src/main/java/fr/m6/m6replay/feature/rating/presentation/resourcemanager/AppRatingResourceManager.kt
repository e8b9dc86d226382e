/*
 * Supplies the texts for five app rating dialog steps (experience, feedback request, feedback
 * input, feedback sent, store request) as titles, messages and button labels.
 */
package fr.m6.m6replay.feature.rating.presentation.resourcemanager

interface AppRatingResourceManager {
    val experienceTitle: String

    val experienceMessage: String

    val experiencePositiveText: String

    val experienceNeutralText: String

    val experienceNegativeText: String

    val feedbackRequestTitle: String

    val feedbackRequestMessage: String

    val feedbackRequestPositiveText: String

    val feedbackRequestNegativeText: String

    val feedbackInputTitle: String

    val feedbackInputMessage: String

    val feedbackInputPositiveText: String

    val feedbackInputNegativeText: String

    val feedbackSentTitle: String

    val feedbackSentMessage: String

    /**
     * Unlike the other texts this label may be null, so callers must handle a missing button.
     */
    val feedbackSentPositiveText: String?

    val storeRequestPositiveText: String

    val storeRequestTitle: String

    val storeRequestNegativeText: String
}
