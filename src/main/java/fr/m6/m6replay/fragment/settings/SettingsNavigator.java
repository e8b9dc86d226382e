package fr.m6.m6replay.fragment.settings;

/**
 * Navigator used to navigate in the settings module.
 */
public interface SettingsNavigator {

    /**
     * Shows the loading indicator.
     */
    void showLoading();

    /**
     * Hide the loading indicator.
     */
    void hideLoading();

    /**
     * Navigates to the account edition screen.
     */
    void navigateToEditAccount();

    /**
     * Navigates to the password change screen.
     */
    void navigateToChangePassword();
}
