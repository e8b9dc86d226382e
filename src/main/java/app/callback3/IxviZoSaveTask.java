package app.callback3;

import app.consent.IxviZo;

import com.obnomex.feature.consent.account.data.repository.IxviZoRepositoryImpl;

import app.function.a_2;

public final class IxviZoSaveTask implements a_2 {
  public final IxviZoRepositoryImpl repository;
  public final IxviZo ixviZo;

  public IxviZoSaveTask(IxviZoRepositoryImpl repository, IxviZo ixviZo) {
    this.repository = repository;
    this.ixviZo = ixviZo;
  }

  /**
   * Every run passes the same IxviZo to subject.f, so running twice delivers it twice.
   */
  @Override public void run() {
    repository.subject.f(ixviZo);
  }
}
