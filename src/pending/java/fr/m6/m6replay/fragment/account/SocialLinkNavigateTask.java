/*
 * When run, calls onComplete on the owner of the given social link result callbacks, ending that
 * step.
 */
package fr.m6.m6replay.fragment.account;

public final class SocialLinkNavigateTask implements Runnable {
    public final SocialLinkAccountFragment.ResultCallbacks host;

    public SocialLinkNavigateTask(final SocialLinkAccountFragment.ResultCallbacks host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.owner.onComplete();
    }
}
