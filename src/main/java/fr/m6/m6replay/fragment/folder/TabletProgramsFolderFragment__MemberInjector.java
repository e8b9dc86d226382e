/*
 * Sets the programs fragment's account repository from the given scope; it is run when onCreate
 * calls Toothpick.inject.
 */
package fr.m6.m6replay.fragment.folder;

import app.account.AccountRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class TabletProgramsFolderFragment__MemberInjector implements MemberInjector<TabletProgramsFolderFragment> {
  @Override
  public void inject(TabletProgramsFolderFragment target, Scope scope) {
    target.mGigyaManager = scope.getInstance(AccountRepository.class);
  }
}
