/*
 * Sets the templateFactoryFactory field of a LocalProgramListFragment to the
 * TemplateFactoryFactory that the given scope supplies. The field must stay non-private for this
 * direct assignment to compile.
 */
package fr.m6.m6replay.feature.offline.programs.presentation;

import fr.m6.tornado.template.factory.TemplateFactoryFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class LocalProgramListFragment__MemberInjector implements MemberInjector<LocalProgramListFragment> {
  @Override public void inject(LocalProgramListFragment target, Scope scope) {
    target.templateFactoryFactory = scope.getInstance(TemplateFactoryFactory.class);
  }
}
