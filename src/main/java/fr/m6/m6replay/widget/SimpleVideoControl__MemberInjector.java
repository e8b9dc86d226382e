/*
 * Toothpick member injector that sets two fields of a SimpleVideoControl, the track chooser
 * mediator and the preferred tracks manager, by looking each one up by class in the given scope.
 */
package fr.m6.m6replay.widget;

import fr.m6.m6replay.feature.track.mediator.TrackChooserMediator;
import fr.m6.m6replay.feature.track.preferred.PreferredTracksManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SimpleVideoControl__MemberInjector implements MemberInjector<SimpleVideoControl> {
  @Override public void inject(SimpleVideoControl target, Scope scope) {
    target.mTrackChooserMediator = scope.getInstance(TrackChooserMediator.class);
    target.mPreferredTracksManager = scope.getInstance(PreferredTracksManager.class);
  }
}
