/*
 * Binds one fragment as Fragment for injections resolved in its scope.
 */
package fr.m6.m6replay.common.inject;

import androidx.fragment.app.Fragment;

import toothpick.config.Module;

public class FragmentModule extends Module {

    public FragmentModule(Fragment fragment) {
        bind(Fragment.class).toInstance(fragment);
    }

}
