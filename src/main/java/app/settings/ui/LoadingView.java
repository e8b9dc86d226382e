/*
 * Contract for a parent screen that lets child settings screens show or hide loading and request a
 * data reload or UI refresh.
 */
package app.settings.ui;

public interface LoadingView
{
    void hideLoading();

    void reloadData();

    void showLoading();

    void updateUi();
}
