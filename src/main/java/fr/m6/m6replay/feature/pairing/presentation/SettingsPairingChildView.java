package fr.m6.m6replay.feature.pairing.presentation;

import net.grandcentrix.thirtyinch.TiView;

/**
 * Base interface for all syncing tab views.
 */
public interface SettingsPairingChildView extends TiView {
    /**
     * SettingsPairingChildFragment implements both methods by forwarding them to its parent
     * fragment.
     */
    void hideLoading();

    void showLoading();
}
