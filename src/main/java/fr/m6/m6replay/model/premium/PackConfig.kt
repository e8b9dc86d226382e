/*
 * A Parcelable holder for a premium pack's settings: identifiers, logo and image paths, theme,
 * operator availability, geolocation areas, and many texts for locked and unlocked screens. The
 * private Parcel constructor must read the fields in exactly the order that writeToParcel writes
 * them, so adding or moving a field means changing both. CREATOR sends unparceling to that
 * constructor. The no-argument constructor leaves every field at its declared default.
 */
package fr.m6.m6replay.model.premium

import android.os.Parcel
import android.os.Parcelable

import com.sollevia.common.util.ParcelUtils

import fr.m6.m6replay.model.OperatorsChannels
import fr.m6.m6replay.model.Theme
import kotlinx.parcelize.parcelableCreator

class PackConfig : Parcelable {

    @JvmField
    var packId: Int = 0
    @JvmField
    var name: String = ""
    @JvmField
    var logoBundlePath: String? = null
    @JvmField
    var logoPremiumPath: String? = null
    @JvmField
    var packLogoPremiumPath: String? = null
    @JvmField
    var imageKey: String? = null
    @JvmField
    var devicesImageBundlePath: String? = null
    @JvmField
    var theme: Theme = Theme.DEFAULT_THEME
    @JvmField
    var mosaicImageKeys: MutableList<String> = ArrayList()
    @JvmField
    var codeOperatorsAvailabilities: MutableList<String> = ArrayList()
    @JvmField
    var operatorsChannels: OperatorsChannels? = null
    /**
     * Defaults to the shared zero-length EMPTY_AREAS array rather than null.
     */
    @JvmField
    var geolocAreas: IntArray = EMPTY_AREAS
    @JvmField
    var defaultCallbackUrl: String? = null
    @JvmField
    var lockedHint: String? = null
    @JvmField
    var claim: String? = null
    @JvmField
    var incitementTitle: String? = null
    @JvmField
    var incitementDescription: String? = null
    @JvmField
    var lockedTitle: String? = null
    @JvmField
    var lockedTitleProgram: String? = null
    @JvmField
    var lockedShortDescription: String? = null
    @JvmField
    var lockedContentTitle: String = ""
    @JvmField
    var lockedContentItems: MutableList<String> = ArrayList()
    @JvmField
    var lockedAccessLoggedInMessage: String? = null
    @JvmField
    var lockedAccessLoggedOutMessage: String? = null
    @JvmField
    var lockedAccessSsoLoginMessage: String? = null
    @JvmField
    var lockedProvidersText: String? = null
    @JvmField
    var lockedProvidersLink: String? = null
    @JvmField
    var lockedTermsText: String? = null
    @JvmField
    var lockedTermsLink: String? = null
    @JvmField
    var lockedItemTextEngagement: String? = null
    @JvmField
    var unlockedWelcomeMessage: String? = null
    @JvmField
    var unlockedAccessLoggedInMessage: String? = null
    @JvmField
    var unlockedAccessLoggedOutMessage: String? = null
    @JvmField
    var unlockedShortDescription: String? = null
    @JvmField
    var unlockedSettingsDescription: String? = null

    private constructor(parcel: Parcel) {
        packId = parcel.readInt()
        // writeToParcel always writes a non-null name, so the !! holds for parcels this class
        // wrote; a null here throws.
        name = parcel.readString()!!
        logoBundlePath = parcel.readString()
        logoPremiumPath = parcel.readString()
        packLogoPremiumPath = parcel.readString()
        imageKey = parcel.readString()
        devicesImageBundlePath = parcel.readString()
        // A null theme in the parcel falls back to DEFAULT_THEME.
        theme = ParcelUtils.readParcelable<Theme>(parcel, Theme.CREATOR) ?: Theme.DEFAULT_THEME
        // Written from a non-null list, so !! relies on writeToParcel having written a list here.
        val mosaicImageKeys = parcel.createStringArrayList()!!
        this.mosaicImageKeys = mosaicImageKeys
        // Copies into a fresh ArrayList so the field is a non-null mutable list even when the
        // parcel holds a null list.
        val operatorAvailabilities = ArrayList<String>()
        val codeOperatorsAvailabilities = parcel.createStringArrayList()
        if (codeOperatorsAvailabilities != null) {
            operatorAvailabilities.addAll(codeOperatorsAvailabilities)
        }
        this.codeOperatorsAvailabilities = operatorAvailabilities

        // Read through ParcelUtils, the same helper writeToParcel uses, so both sides handle the
        // value, null included, the same way.
        operatorsChannels = ParcelUtils.readParcelable(parcel, parcelableCreator<OperatorsChannels>())
        val geolocAreas = parcel.createIntArray()
        // A null array from the parcel becomes EMPTY_AREAS.
        this.geolocAreas = geolocAreas ?: EMPTY_AREAS

        // lockedHint follows defaultCallbackUrl, in the same position as in writeToParcel.
        defaultCallbackUrl = parcel.readString()
        lockedHint = parcel.readString()
        claim = parcel.readString()
        incitementTitle = parcel.readString()
        incitementDescription = parcel.readString()
        lockedTitle = parcel.readString()
        lockedTitleProgram = parcel.readString()
        lockedShortDescription = parcel.readString()
        // A null string becomes an empty one, to keep the field's non-null type.
        lockedContentTitle = parcel.readString() ?: ""
        // Same copy as for the operator list, so a null list in the parcel becomes an empty
        // mutable list.
        val lockedContentItems = ArrayList<String>()
        val list = parcel.createStringArrayList()
        if (list != null) {
            lockedContentItems.addAll(list)
        }
        this.lockedContentItems = lockedContentItems
        lockedAccessLoggedInMessage = parcel.readString()
        lockedAccessLoggedOutMessage = parcel.readString()
        lockedAccessSsoLoginMessage = parcel.readString()
        lockedProvidersText = parcel.readString()
        lockedProvidersLink = parcel.readString()
        lockedTermsText = parcel.readString()
        lockedTermsLink = parcel.readString()
        lockedItemTextEngagement = parcel.readString()
        unlockedWelcomeMessage = parcel.readString()
        unlockedAccessLoggedInMessage = parcel.readString()
        unlockedAccessLoggedOutMessage = parcel.readString()
        unlockedShortDescription = parcel.readString()
        unlockedSettingsDescription = parcel.readString()
    }

    constructor()

    /**
     * Nothing written holds file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Parcel values have no keys and are read back by position, so this order must match the
     * private constructor field for field. One mismatch shifts every later read onto the wrong
     * value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(packId)
        dest.writeString(name)
        dest.writeString(logoBundlePath)
        dest.writeString(logoPremiumPath)
        dest.writeString(packLogoPremiumPath)
        dest.writeString(imageKey)
        dest.writeString(devicesImageBundlePath)
        ParcelUtils.writeParcelable(dest, flags, theme)
        dest.writeStringList(mosaicImageKeys)
        dest.writeStringList(codeOperatorsAvailabilities)
        ParcelUtils.writeParcelable(dest, flags, operatorsChannels)
        dest.writeIntArray(geolocAreas)
        dest.writeString(defaultCallbackUrl)
        dest.writeString(lockedHint)
        dest.writeString(claim)
        dest.writeString(incitementTitle)
        dest.writeString(incitementDescription)
        dest.writeString(lockedTitle)
        dest.writeString(lockedTitleProgram)
        dest.writeString(lockedShortDescription)
        dest.writeString(lockedContentTitle)
        dest.writeStringList(lockedContentItems)
        dest.writeString(lockedAccessLoggedInMessage)
        dest.writeString(lockedAccessLoggedOutMessage)
        dest.writeString(lockedAccessSsoLoginMessage)
        dest.writeString(lockedProvidersText)
        dest.writeString(lockedProvidersLink)
        dest.writeString(lockedTermsText)
        dest.writeString(lockedTermsLink)
        dest.writeString(lockedItemTextEngagement)
        dest.writeString(unlockedWelcomeMessage)
        dest.writeString(unlockedAccessLoggedInMessage)
        dest.writeString(unlockedAccessLoggedOutMessage)
        dest.writeString(unlockedShortDescription)
        dest.writeString(unlockedSettingsDescription)
    }

    companion object {

        /**
         * A zero-length array shared as the geolocAreas default by every instance.
         */
        @JvmField
        val EMPTY_AREAS = IntArray(0)

        @JvmField
        val CREATOR: Parcelable.Creator<PackConfig> = object : Parcelable.Creator<PackConfig> {
            override fun createFromParcel(source: Parcel): PackConfig = PackConfig(source)

            // Returns an array of the requested size, filled with nulls.
            override fun newArray(size: Int): Array<PackConfig?> = arrayOfNulls(size)
        }
    }
}
