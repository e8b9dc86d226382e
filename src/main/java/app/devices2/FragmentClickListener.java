/*
 * Routes a dialog button click to one of two fragments chosen by kind. Kind 0 pushes kotlin's Unit
 * into the dialog click stream of the account devices view model. Any other kind asks the updater
 * dialog fragment to skip. The fragment must be of the class its kind expects, otherwise the cast
 * throws ClassCastException.
 */
package app.devices2;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementFragment;
import fr.m6.m6replay.fragment.UpdaterDialogFragment;

public final class FragmentClickListener implements DialogInterface.OnClickListener {

    public final Fragment fragment;
    public final int kind;

    public FragmentClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                AccountDevicesManagementFragment fragment = (AccountDevicesManagementFragment) this.fragment;
                fragment.getViewModel().getDialogClicks().onNext(kotlin.Unit.INSTANCE);
                break;
            default:
                UpdaterDialogFragment fragment2 = (UpdaterDialogFragment) this.fragment;
                fragment2.dispatchSkip();
                break;
        }
    }

}
