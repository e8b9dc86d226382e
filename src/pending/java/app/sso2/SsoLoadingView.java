package app.sso2;

import app.observer.f_2;

/**
 * View in the SSO flow that can show and hide a loading indicator.
 */
public interface SsoLoadingView extends f_2 {
    void hideLoading();

    void showLoading();
}
