/*
 * Supplies the texts of the app rating dialogs, taking each from a JSON object stored in the
 * config under appRatingCustomStrings and falling back to an Android string resource when that
 * object leaves the text null. The JSON is parsed once, when the object is built. Each getter then
 * reads the parsed value and, if it is null, loads the resource at that moment. Four fallbacks are
 * format strings filled with the app display name, while custom texts from the config are returned
 * as they are, without formatting.
 */
package fr.m6.m6replay.feature.rating.presentation.resourcemanager

import android.content.Context

import com.squareup.moshi.Moshi

import app.config.ConfigStore

import fr.m6.m6replay.feature.rating.domain.model.AppRatingCustomStrings
import fr.evradex.app.R

import fr.m6.m6replay.feature.rating.presentation.resourcemanager.AppRatingResourceManager

/**
 * Only the context is kept after construction; the config is read in init and not stored, so later
 * config changes are not seen by this instance.
 */
class ConfigAndroidAppRatingResourceManager(
    config: ConfigStore,
    private val context: Context
) : AppRatingResourceManager {

    /**
     * Never null: a missing config value, or JSON that parses to null, falls back to an instance
     * built with every default.
     */
    private val appRatingCustomStrings: AppRatingCustomStrings

    init {
        // Parsing uses a Moshi built here with no added factories. Malformed JSON makes fromJson
        // throw, and the exception leaves this constructor.
        val appRatingCustomStringsJson = config.getStringValue("appRatingCustomStrings")
        val moshi = Moshi.Builder().build()
        val jsonAdapter = moshi.adapter(AppRatingCustomStrings::class.java)
        appRatingCustomStrings = appRatingCustomStringsJson?.let {
            jsonAdapter.fromJson(it)
        } ?: AppRatingCustomStrings()
    }

    override val experienceTitle: String
        get() = appRatingCustomStrings.experienceTitle ?: context.getString(R.string.appRating_experience_title)

    /**
     * The resource is a format string whose placeholder receives the app display name, so a custom
     * experienceMessage must already contain any name it needs.
     */
    override val experienceMessage: String
        get() = appRatingCustomStrings.experienceMessage ?: context.getString(R.string.appRating_experience_message_android).format(context.getString(R.string.all_appDisplayName))

    override val experiencePositiveText: String
        get() = appRatingCustomStrings.experiencePositiveText ?: context.getString(R.string.appRating_experiencePositive_action)

    override val experienceNeutralText: String
        get() = appRatingCustomStrings.experienceNeutralText ?: context.getString(R.string.appRating_experienceAskLater_action)

    override val experienceNegativeText: String
        get() = appRatingCustomStrings.experienceNegativeText ?: context.getString(R.string.appRating_experienceNegative_action)

    override val feedbackRequestTitle: String
        get() = appRatingCustomStrings.feedbackRequestTitle ?: context.getString(R.string.appRating_feedbackRequest_title).format(context.getString(R.string.all_appDisplayName))

    override val feedbackRequestMessage: String
        get() = appRatingCustomStrings.feedbackRequestMessage ?: context.getString(R.string.appRating_feedbackRequest_message)

    override val feedbackRequestNegativeText: String
        get() = appRatingCustomStrings.feedbackRequestNegativeText ?: context.getString(R.string.appRating_feedbackRequestAskLater_action)

    /**
     * Also formatted with the app display name, as are feedbackRequestTitle and
     * feedbackSentMessage.
     */
    override val feedbackRequestPositiveText: String
        get() = appRatingCustomStrings.feedbackRequestPositiveText ?: context.getString(R.string.appRating_feedbackRequestShareOpinion_action).format(context.getString(R.string.all_appDisplayName))

    override val feedbackInputTitle: String
        get() = appRatingCustomStrings.feedbackInputTitle ?: context.getString(R.string.appRating_feedbackInput_title)

    override val feedbackInputMessage: String
        get() = appRatingCustomStrings.feedbackInputMessage ?: context.getString(R.string.appRating_feedbackInput_message)

    override val feedbackInputPositiveText: String
        get() = appRatingCustomStrings.feedbackInputPositiveText ?: context.getString(R.string.appRating_feedbackInputSend_action)

    /**
     * There is no rating-specific text for this one; the shared cancel label is the fallback.
     */
    override val feedbackInputNegativeText: String
        get() = appRatingCustomStrings.feedbackInputNegativeText ?: context.getString(R.string.all_cancel)

    override val feedbackSentTitle: String
        get() = appRatingCustomStrings.feedbackSentTitle ?: context.getString(R.string.appRating_feedbackSent_title)

    override val feedbackSentMessage: String
        get() = appRatingCustomStrings.feedbackSentMessage ?: context.getString(R.string.appRating_feedbackSent_message).format(context.getString(R.string.all_appDisplayName))

    override val feedbackSentPositiveText: String
        get() = appRatingCustomStrings.feedbackSentPositiveText ?: context.getString(R.string.appRating_feedbackSent_action)

    override val storeRequestTitle: String
        get() = appRatingCustomStrings.storeRequestTitle ?: context.getString(R.string.appRating_storeRequest_title)

    override val storeRequestPositiveText: String
        get() = appRatingCustomStrings.storeRequestPositiveText ?: context.getString(R.string.appRating_storeRequestRateNow_action)

    override val storeRequestNegativeText: String
        get() = appRatingCustomStrings.storeRequestNegativeText ?: context.getString(R.string.appRating_storeRequestAskLater_action)
}
