/*
 * Sets ProgramsFolderFragment's AccountRepository field from a Toothpick scope.
 */
package fr.m6.m6replay.fragment.folder;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({ "unchecked", "deprecation" })
/** Members injector for {@link fr.m6.m6replay.fragment.folder.ProgramsFolderFragment}. */
public final class ProgramsFolderFragment__MemberInjector implements MemberInjector<fr.m6.m6replay.fragment.folder.ProgramsFolderFragment> {

  // refreshAccountBanner reads this field, so injection must happen before the banner is
  // refreshed.
  @Override public void inject(fr.m6.m6replay.fragment.folder.ProgramsFolderFragment target, Scope scope) {
    target.mGigyaManager = scope.getInstance(app.account.AccountRepository.class);
  }
}
