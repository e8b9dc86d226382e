package fr.m6.m6replay.feature.pairing.presentation;

import app.observer.BaseView;

/**
 * Implemented by pairing screens that pass loading state up to their parent.
 */
public interface PairingLoadingView extends BaseView {
    void showLoading();

    void hideLoading();
}
