/*
 * Presenter that can also return an Activity through getActivity.
 */
package fr.m6.m6replay.media.presenter;

import android.app.Activity;

public interface ActivityPresenter extends Presenter {
    Activity getActivity();
}
