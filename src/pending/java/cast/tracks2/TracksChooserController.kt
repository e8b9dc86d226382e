/*
 * Shows a tracks chooser dialog from a cast media UI controller. When the override receives a view
 * and the check on A() passes, a dialog already registered under the shared tag is removed in the
 * same fragment transaction that shows the new one, so repeated calls do not stack dialogs under
 * that tag.
 */
package cast.tracks2

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import cast.tracks.TracksChooserDialogFragment
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController

class TracksChooserController(val activity: Activity) : UIMediaController(activity)
{
    override fun C(view: View)
    {
        // A null result from A() counts as false, so nothing is shown.
        if (A()?.j() ?: false)
        {
            (activity as? FragmentActivity)?.let { activity ->
                val ft = activity.supportFragmentManager.beginTransaction()
                val prevDialog = activity.supportFragmentManager.findFragmentByTag("TRACKS_CHOOSER_DIALOG_TAG")
                if (prevDialog != null)
                {
                    ft.remove(prevDialog)
                }

                TracksChooserDialogFragment()
                    .show(ft, "TRACKS_CHOOSER_DIALOG_TAG")
            }
        }
    }
}
