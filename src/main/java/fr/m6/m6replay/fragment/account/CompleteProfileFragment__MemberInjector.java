/*
 * Assigns the fragment's three injected fields directly from the given scope by type: the account
 * repository, the feature flags and the time repository. Those fields must stay non-private for
 * these assignments to compile.
 */
package fr.m6.m6replay.fragment.account;

import androidx.annotation.Keep;

import app.account.AccountRepository;
import app.config3.FeatureFlags;
import app.time.TimeRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

@Keep
@SuppressWarnings("unchecked")
public final class CompleteProfileFragment__MemberInjector implements MemberInjector<fr.m6.m6replay.fragment.account.CompleteProfileFragment> {

  @Override public void inject(fr.m6.m6replay.fragment.account.CompleteProfileFragment target, Scope scope) {
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
    target.mResourcesConfig = scope.getInstance(FeatureFlags.class);
    target.mTimeRepository = scope.getInstance(TimeRepository.class);
  }
}
