/*
 * Posted after logout finishes to hide the loading indicator. The parent fragment is read again
 * when run executes, and nothing happens if that parent is not a LoadingView.
 */
package app.settings.ui;

public final class HideLoadingRunnable implements Runnable
{
    public final AccountLoaderCallbacks owner;

    public HideLoadingRunnable(AccountLoaderCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        if (owner.fragment.getParentFragment() instanceof LoadingView)
        {
            ((LoadingView)owner.fragment.getParentFragment()).hideLoading();
        }
    }
}
