/*
 * Assigns a mosaic image index to a row, and so decides how many tiles share each row.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers

import fr.m6.m6replay.helper.MosaicBitmapHelper
import fr.m6.m6replay.manager.AppManager

object MosaicRowManager : MosaicBitmapHelper.RowManager {

    override fun getRow(index: Int): Int =
        when (AppManager.getInstance().isTablet) {
            // On a phone, indices 0–1 go to row 0, 2–4 to row 1, 5–6 to row 2, 7–9 to row 3, and
            // any later index to row 4.
            false -> when {
                index < 2 -> 0
                index < 5 -> 1
                index < 7 -> 2
                index < 10 -> 3
                else -> 4
            }
            // On a tablet, every index maps to row 1.
            true -> 1
        }
}
