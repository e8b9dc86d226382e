/*
 * Adds a pair of loading-indicator calls to the BaseView contract.
 */
package app.sso2;

import app.observer.BaseView;

public interface SsoLoadingView extends BaseView {
    void hideLoading();

    void showLoading();
}
