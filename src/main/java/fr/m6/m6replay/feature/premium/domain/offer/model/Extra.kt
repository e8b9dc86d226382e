/*
 * Holds the optional extras of a premium offer: image paths and keys, a theme, operator channels,
 * a list of integer areas, a callback URL and many locked and unlocked text strings. Moshi builds
 * instances from JSON through a generated adapter, and Android parcels them through hand-written
 * code. writeToParcel writes the thirty fields in declaration order, and ExtraCreator reads them
 * back in exactly that order, putting an int flag before each nullable nested parcelable and a
 * size before the integer list. equals, hashCode and toString are written out over every field, so
 * a new field must be added at the same position in the constructor, both parcel methods and these
 * three methods.
 */
package fr.m6.m6replay.feature.premium.domain.offer.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.model.OperatorsChannels
import kotlinx.parcelize.parcelableCreator

/**
 * With a generated Moshi adapter, a JSON key that is absent takes the constructor default, so
 * every field falls back to null except geolocAreas, which falls back to an empty list and is
 * therefore never null.
 */
@JsonClass(generateAdapter = true)
class Extra(
        val logoPath: String? = null,
        val posterKey: String? = null,
        val appPremiumLogoPath: String? = null,
        val offerPremiumLogoPath: String? = null,
        val theme: Offer.Extra.Theme? = null,
        val mosaicImageKeys: List<String>? = null,
        val sponsorLogoPathList: List<String>? = null,
        val operatorsChannels: OperatorsChannels? = null,
        val geolocAreas: List<Int> = emptyList(),
        val defaultCallbackUrl: String? = null,
        val claimTitle: String? = null,
        val claimDescription: String? = null,
        val incitementTitle: String? = null,
        val incitementDescription: String? = null,
        val lockedContentTitle: String? = null,
        val lockedTitle: String? = null,
        val lockedTitleProgram: String? = null,
        val lockedAccessLoggedInMessage: String? = null,
        val lockedAccessLoggedOutMessage: String? = null,
        val lockedAccessSsoLoginMessage: String? = null,
        val lockedProvidersText: String? = null,
        val lockedProvidersLink: String? = null,
        val lockedTermsText: String? = null,
        val lockedTermsLink: String? = null,
        val lockedItemTextEngagement: String? = null,
        val unlockedWelcomeMessage: String? = null,
        val unlockedAccessLoggedInMessage: String? = null,
        val unlockedAccessLoggedOutMessage: String? = null,
        val unlockedShortDescription: String? = null,
        val unlockedSettingsDescription: String? = null
) : Parcelable {

    // Parcel reads carry no field names, so this creator depends only on position and must mirror
    // writeToParcel step for step; one read that is out of place shifts every value after it.
    class ExtraCreator : Parcelable.Creator<Extra> {

        /**
         * Rebuilds an Extra from a parcel written by writeToParcel, consuming the same number of
         * values in the same order.
         */
        override fun createFromParcel(parcel: Parcel): Extra {
            return with(parcel) {
                // Constructor arguments are positional. The theme and operator-channel slots first
                // read a flag: 0 yields null and reads nothing more, while 1 delegates to the
                // nested creator. The string lists use createStringArrayList, which returns null
                // when writeStringList stored a null list. The area list is rebuilt from a count
                // followed by that many ints, so the list [3, 7] is read as 2, 3, 7. The
                // twenty-five string reads fill the string fields from logoPath through
                // unlockedSettingsDescription.
                Extra(
                        parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else Offer.Extra.Theme.CREATOR.createFromParcel(parcel),
                        parcel.createStringArrayList(), parcel.createStringArrayList(),
                        if (parcel.readInt() == 0) null else parcelableCreator<OperatorsChannels>().createFromParcel(parcel),
                        parcel.let { nonNullParcel -> List(nonNullParcel.readInt()) { nonNullParcel.readInt() } },
                        parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString()
                )
            }
        }

        /**
         * Supplies typed arrays whose slots start out null, as Parcelable.Creator requires for
         * array unparceling.
         */
        override fun newArray(size: Int): Array<Extra?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Extra> = ExtraCreator()
    }

    // Returns 0 because the parcel holds only strings, ints and nested parcelables, with no file
    // descriptors.
    override fun describeContents() = 0

    // Writes the fields in the fixed order that ExtraCreator.createFromParcel reads them, and any
    // change here must be made there as well.
    override fun writeToParcel(out: Parcel, flags: Int) {
        when (this) {
            else -> {
                with(out) {
                    writeString(logoPath)
                    writeString(posterKey)
                    writeString(appPremiumLogoPath)
                    writeString(offerPremiumLogoPath)
                    // The 0 or 1 written here tells the reader whether a Theme follows, so that a
                    // null theme takes up a single int.
                    if (theme == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        theme.writeToParcel(out, flags)
                    }
                    // writeStringList writes a length, or -1 for a null list, followed by the
                    // strings, and createStringArrayList reads this form back.
                    writeStringList(mosaicImageKeys)
                    writeStringList(sponsorLogoPathList)
                    // Uses the same presence flag as theme, so that createFromParcel knows whether
                    // to call the OperatorsChannels creator.
                    if (operatorsChannels == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        operatorsChannels.writeToParcel(out, flags)
                    }
                    // The size comes first so that the reader knows how many ints to consume. An
                    // empty list writes only 0.
                    writeInt(geolocAreas.size)
                    geolocAreas.forEach { writeInt(it) }
                    // The remaining strings follow in declaration order, and writeString encodes
                    // null so that readString returns it as null.
                    writeString(defaultCallbackUrl)
                    writeString(claimTitle)
                    writeString(claimDescription)
                    writeString(incitementTitle)
                    writeString(incitementDescription)
                    writeString(lockedContentTitle)
                    writeString(lockedTitle)
                    writeString(lockedTitleProgram)
                    writeString(lockedAccessLoggedInMessage)
                    writeString(lockedAccessLoggedOutMessage)
                    writeString(lockedAccessSsoLoginMessage)
                    writeString(lockedProvidersText)
                    writeString(lockedProvidersLink)
                    writeString(lockedTermsText)
                    writeString(lockedTermsLink)
                    writeString(lockedItemTextEngagement)
                    writeString(unlockedWelcomeMessage)
                    writeString(unlockedAccessLoggedInMessage)
                    writeString(unlockedAccessLoggedOutMessage)
                    writeString(unlockedShortDescription)
                    writeString(unlockedSettingsDescription)
                }
            }
        }

    }

    // Two Extras are equal only when all thirty fields match. Lists compare element by element,
    // and theme and operatorsChannels compare with their own equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Extra) return false
        // The fields are compared in declaration order, and the first mismatch ends the check with
        // false.
        if (logoPath != other.logoPath) return false
        if (posterKey != other.posterKey) return false
        if (appPremiumLogoPath != other.appPremiumLogoPath) return false
        if (offerPremiumLogoPath != other.offerPremiumLogoPath) return false
        if (theme != other.theme) return false
        if (mosaicImageKeys != other.mosaicImageKeys) return false
        if (sponsorLogoPathList != other.sponsorLogoPathList) return false
        if (operatorsChannels != other.operatorsChannels) return false
        if (geolocAreas != other.geolocAreas) return false
        if (defaultCallbackUrl != other.defaultCallbackUrl) return false
        if (claimTitle != other.claimTitle) return false
        if (claimDescription != other.claimDescription) return false
        if (incitementTitle != other.incitementTitle) return false
        if (incitementDescription != other.incitementDescription) return false
        if (lockedContentTitle != other.lockedContentTitle) return false
        if (lockedTitle != other.lockedTitle) return false
        if (lockedTitleProgram != other.lockedTitleProgram) return false
        if (lockedAccessLoggedInMessage != other.lockedAccessLoggedInMessage) return false
        if (lockedAccessLoggedOutMessage != other.lockedAccessLoggedOutMessage) return false
        if (lockedAccessSsoLoginMessage != other.lockedAccessSsoLoginMessage) return false
        if (lockedProvidersText != other.lockedProvidersText) return false
        if (lockedProvidersLink != other.lockedProvidersLink) return false
        if (lockedTermsText != other.lockedTermsText) return false
        if (lockedTermsLink != other.lockedTermsLink) return false
        if (lockedItemTextEngagement != other.lockedItemTextEngagement) return false
        if (unlockedWelcomeMessage != other.unlockedWelcomeMessage) return false
        if (unlockedAccessLoggedInMessage != other.unlockedAccessLoggedInMessage) return false
        if (unlockedAccessLoggedOutMessage != other.unlockedAccessLoggedOutMessage) return false
        if (unlockedShortDescription != other.unlockedShortDescription) return false
        if (unlockedSettingsDescription != other.unlockedSettingsDescription) return false
        return true
    }

    // Combines the field hashes by multiplying by 31 and adding, with null counted as 0, so
    // objects that are equal under equals get equal hashes. For example, if only logoPath is "a",
    // the start is 97 and each later null field multiplies by 31, letting the Int wrap on
    // overflow.
    override fun hashCode(): Int {
        var result = logoPath?.hashCode() ?: 0
        result = 31 * result + (posterKey?.hashCode() ?: 0)
        result = 31 * result + (appPremiumLogoPath?.hashCode() ?: 0)
        result = 31 * result + (offerPremiumLogoPath?.hashCode() ?: 0)
        result = 31 * result + (theme?.hashCode() ?: 0)
        result = 31 * result + (mosaicImageKeys?.hashCode() ?: 0)
        result = 31 * result + (sponsorLogoPathList?.hashCode() ?: 0)
        result = 31 * result + (operatorsChannels?.hashCode() ?: 0)
        // No null check is needed because geolocAreas is non-nullable. An empty list contributes
        // 1, the List hash of no elements.
        result = 31 * result + geolocAreas.hashCode()
        result = 31 * result + (defaultCallbackUrl?.hashCode() ?: 0)
        result = 31 * result + (claimTitle?.hashCode() ?: 0)
        result = 31 * result + (claimDescription?.hashCode() ?: 0)
        result = 31 * result + (incitementTitle?.hashCode() ?: 0)
        result = 31 * result + (incitementDescription?.hashCode() ?: 0)
        result = 31 * result + (lockedContentTitle?.hashCode() ?: 0)
        result = 31 * result + (lockedTitle?.hashCode() ?: 0)
        result = 31 * result + (lockedTitleProgram?.hashCode() ?: 0)
        result = 31 * result + (lockedAccessLoggedInMessage?.hashCode() ?: 0)
        result = 31 * result + (lockedAccessLoggedOutMessage?.hashCode() ?: 0)
        result = 31 * result + (lockedAccessSsoLoginMessage?.hashCode() ?: 0)
        result = 31 * result + (lockedProvidersText?.hashCode() ?: 0)
        result = 31 * result + (lockedProvidersLink?.hashCode() ?: 0)
        result = 31 * result + (lockedTermsText?.hashCode() ?: 0)
        result = 31 * result + (lockedTermsLink?.hashCode() ?: 0)
        result = 31 * result + (lockedItemTextEngagement?.hashCode() ?: 0)
        result = 31 * result + (unlockedWelcomeMessage?.hashCode() ?: 0)
        result = 31 * result + (unlockedAccessLoggedInMessage?.hashCode() ?: 0)
        result = 31 * result + (unlockedAccessLoggedOutMessage?.hashCode() ?: 0)
        result = 31 * result + (unlockedShortDescription?.hashCode() ?: 0)
        result = 31 * result + (unlockedSettingsDescription?.hashCode() ?: 0)
        return result
    }

    // Prints every field as name=value in declaration order. Nested objects and lists use their
    // own toString, and null fields print as null.
    override fun toString(): String {
        return "Extra(logoPath=$logoPath, posterKey=$posterKey, appPremiumLogoPath=$appPremiumLogoPath, offerPremiumLogoPath=$offerPremiumLogoPath, theme=$theme, mosaicImageKeys=$mosaicImageKeys, sponsorLogoPathList=$sponsorLogoPathList, operatorsChannels=$operatorsChannels, geolocAreas=$geolocAreas, defaultCallbackUrl=$defaultCallbackUrl, claimTitle=$claimTitle, claimDescription=$claimDescription, incitementTitle=$incitementTitle, incitementDescription=$incitementDescription, lockedContentTitle=$lockedContentTitle, lockedTitle=$lockedTitle, lockedTitleProgram=$lockedTitleProgram, lockedAccessLoggedInMessage=$lockedAccessLoggedInMessage, lockedAccessLoggedOutMessage=$lockedAccessLoggedOutMessage, lockedAccessSsoLoginMessage=$lockedAccessSsoLoginMessage, lockedProvidersText=$lockedProvidersText, lockedProvidersLink=$lockedProvidersLink, lockedTermsText=$lockedTermsText, lockedTermsLink=$lockedTermsLink, lockedItemTextEngagement=$lockedItemTextEngagement, unlockedWelcomeMessage=$unlockedWelcomeMessage, unlockedAccessLoggedInMessage=$unlockedAccessLoggedInMessage, unlockedAccessLoggedOutMessage=$unlockedAccessLoggedOutMessage, unlockedShortDescription=$unlockedShortDescription, unlockedSettingsDescription=$unlockedSettingsDescription)"
    }

}
