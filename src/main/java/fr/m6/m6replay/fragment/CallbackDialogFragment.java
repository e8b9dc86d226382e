/*
 * Base for dialog-like fragments that close by removing themselves from their fragment manager and
 * report to a DismissListener, looked up first on the parent fragment and then on the target
 * fragment. dismiss sends onDismiss and then calls removeFromManager, which commits the removal
 * and sends onFinished. A back press runs the same path and reports the key as handled.
 */
package fr.m6.m6replay.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class CallbackDialogFragment extends ThemedFragment {

    public void removeFromManager() {
        // Remove this fragment in a new transaction
        FragmentManager fragmentManager = getFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(this);
        // commitAllowingStateLoss lets the removal go through even after the host state was saved,
        // where a plain commit would throw.
        ft.commitAllowingStateLoss();
        if (getListener() != null) {
            getListener().onFinished();
        }
    }

    public final DismissListener getListener() {
        DismissListener listener = null;
        Fragment parent = getParentFragment();

        if (parent instanceof DismissListener) {
            listener = (DismissListener) parent;
        } else {
            // The target fragment is tried only when the parent is not a listener; the result is
            // null if neither one is.
            parent = getTargetFragment();

            if (parent instanceof DismissListener) {
                listener = (DismissListener) parent;
            }
        }

        return listener;
    }

    public void dismiss() {
        if (getListener() != null) {
            getListener().onDismiss();
        }
        removeFromManager();
    }

    @Override
    public boolean onBackPressed() {
        dismiss();
        return true;
    }

    public interface DismissListener {
        void onFinished();
        void onDismiss();
    }
}
