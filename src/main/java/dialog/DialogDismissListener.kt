/*
 * Single-argument function that finishes the given activity whenever invoked and ignores the
 * dialog argument.
 */
package dialog

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda

class DialogDismissListener(val activity: FragmentActivity) : Lambda<Unit>(1), Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) = activity.finish()
}
