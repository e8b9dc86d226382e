/*
 * Models a single consent choice: its category, whether it was granted, and how it was given. Each
 * enum constant carries a lowercase string value, and NOT_SET's value contains a space.
 */
package fr.m6.m6replay.feature.gdpr.model

data class ConsentDetails(val type: Type,
                          val consent: Boolean,
                          val form: Form) {
    enum class Type(val value: String) {
        AD_TARGETING("adtargeting"),
        ANALYTICS("analytics"),
        PERSONALIZATION("personalization"),
        PERSONALIZED_COMMUNICATION("personalizedcommunication"),
        MULTIDEVICE_MATCHING("multidevicematching");

        companion object
    }

    enum class Form(val value: String) {
        EXPLICIT("explicit"),
        IMPLICIT("implicit"),
        NOT_SET("not set");

        companion object
    }
}
