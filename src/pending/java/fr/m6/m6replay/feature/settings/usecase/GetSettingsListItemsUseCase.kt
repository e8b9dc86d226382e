/*
 * Builds the settings menu list: fixed entries first, then entries read from the "myProfileMenu"
 * config JSON, then device settings and logout last.
 */
package fr.m6.m6replay.feature.settings.usecase

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.settings.model.SettingsConfigEntry
import fr.m6.m6replay.feature.settings.model.SettingsLinkItemEntryType
import fr.m6.m6replay.feature.settings.model.SettingsListItem
import io.reactivex.Single

class GetSettingsListItemsUseCase(private val config: Config) :
    NoParamUseCase<Single<List<SettingsListItem>>> {

    override fun execute(): Single<List<SettingsListItem>> {
        return Single.fromCallable {
            // These seven entries always open the menu in this order, and the list is mutable so
            // config entries can be appended after them.
            val settingsList = mutableListOf<SettingsListItem>(
                SettingsListItem.Account,
                SettingsListItem.Subscription,
                SettingsListItem.Profiles,
                SettingsListItem.AccountDevicesManagement,
                SettingsListItem.ParentalControl,
                SettingsListItem.IxviZo,
                SettingsListItem.Communications,
            )

            val moshi = Moshi.Builder().build()
            val listMyType =
                Types.newParameterizedType(List::class.java, SettingsConfigEntry::class.java)
            val configAdapter: JsonAdapter<List<SettingsConfigEntry>> = moshi.adapter(listMyType)
            // Moshi parses the config value as a list of entries, and a null parse adds no dynamic
            // entries. Malformed JSON throws inside fromCallable and fails the Single. Entries are
            // sorted by position, so positions 3, 1, 2 appear as 1, 2, 3.
            val dynamicEntries = configAdapter.fromJson(config.get("myProfileMenu"))
                ?.sortedBy { it.position }
                ?.map {
                    // A type string that matches no enum value maps to UNKNOWN, so the entry is
                    // kept rather than dropped.
                    val entryType =
                        enumValues<SettingsLinkItemEntryType>().find { value -> value.value == it.type }
                            ?: SettingsLinkItemEntryType.UNKNOWN

                    SettingsListItem.LinkItem(entryType, it.label, Uri.parse(it.link.url), it.link.openInApp)
                }.orEmpty()

            settingsList.addAll(dynamicEntries)

            // Device settings and logout always close the list, after any config entries.
            settingsList.add(SettingsListItem.DeviceSettings)
            settingsList.add(SettingsListItem.Logout)

            settingsList.toList()
        }
    }

}
