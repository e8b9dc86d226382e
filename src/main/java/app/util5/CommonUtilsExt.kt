package app.util5

import android.content.Context
import android.graphics.Point
import app.cast6.CastDialogAction
import cast.dialog.CastDialogCallbacks
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.obnomex.component.layout.model.navigation.NavigationGroup
import com.obnomex.component.layout.model.player.Asset
import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableLayoutContent
import fr.m6.m6replay.feature.offline.download.DownloadManager
import fr.m6.m6replay.feature.offline.status.model.UsersDownloadStatus
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers

/*
 * The extension forms that Kotlin callers use for helpers of CommonUtilsKt (a Java file facade,
 * which Kotlin can only call as plain static functions); each hands on to it.
 */

/** All entries of these groups, group after group. */
@Suppress("UNCHECKED_CAST")
fun List<NavigationGroup>.flattenNavigationGroups(): List<NavigationEntry> =
    CommonUtilsKt.flattenNavigationGroups(this) as List<NavigationEntry>

fun Context.isTabletDevice(): Boolean = CommonUtilsKt.isTabletDevice(this)

fun Context.getRealScreenSize(): Point = CommonUtilsKt.getRealScreenSize(this)

fun Asset.toAssetKey(): String = CommonUtilsKt.toAssetKey(this)

fun DownloadManager.Status.toUsersDownloadStatus(): UsersDownloadStatus = CommonUtilsKt.toUsersDownloadStatus(this)

fun RequestedOffers.isRequestedOffersEmpty(): Boolean = CommonUtilsKt.isRequestedOffersEmpty(this)

fun Target.toCastabilityNavigation(content: DisplayableLayoutContent): CastDialogAction =
    CommonUtilsKt.toCastabilityNavigation(this, content)

fun CastDialogCallbacks.dispatchCastabilityNavigation(action: CastDialogAction) =
    CommonUtilsKt.dispatchCastabilityNavigation(this, action)
