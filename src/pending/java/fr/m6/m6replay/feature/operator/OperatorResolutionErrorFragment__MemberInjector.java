/*
 * Sets a fragment's config and deepLinkCreator fields to the ConfigStore and UriFactory instances
 * resolved from the given scope. The fragment's factory calls this right after constructing it.
 */
package fr.m6.m6replay.feature.operator;

import toothpick.MemberInjector;
import toothpick.Scope;

/** Members injector for {@link OperatorResolutionErrorFragment}. */
@SuppressWarnings({
  "Duplicates",
  "unchecked",
  "rawtypes"
})
public final class OperatorResolutionErrorFragment__MemberInjector implements MemberInjector<OperatorResolutionErrorFragment> {

  @Override
  public void inject(OperatorResolutionErrorFragment target, Scope scope) {
    target.config = scope.getInstance(app.config.ConfigStore.class);
    target.deepLinkCreator = scope.getInstance(app.deeplink2.UriFactory.class);
  }
}
