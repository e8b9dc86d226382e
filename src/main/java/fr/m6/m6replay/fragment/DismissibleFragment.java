package fr.m6.m6replay.fragment;

/**
 * Fragment that removes itself and tells a listener, the parent fragment or else the target
 * fragment, when it is dismissed or closed.
 */
public class DismissibleFragment extends BaseFragment {

    public interface OnDismissListener {
        void onDismiss();
        void onClose();
    }

    public OnDismissListener getDismissListener() {
        if (getParentFragment() instanceof OnDismissListener) {
            return (OnDismissListener) getParentFragment();
        } else if (getTargetFragment() instanceof OnDismissListener) {
            return (OnDismissListener) getTargetFragment();
        }

        return null;
    }

    public void close() {
        OnDismissListener listener = getDismissListener();
        // The listener is found before this synchronous removal, and the removal is allowed even
        // after state has been saved.
        getFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();

        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * A listener gets onDismiss and then onClose.
     */
    public void dismiss() {
        if (getDismissListener() != null) {
            getDismissListener().onDismiss();
        }

        close();
    }

    @Override
    public boolean onBackPressed() {
        dismiss();
        // Always consumes the press, so child fragments are never offered it.
        return true;
    }
}
