package app.callback3;

import ixvizo.IxviZo;

import com.obnomex.feature.consent.account.data.repository.IxviZoRepositoryImpl;

import io.reactivex.rxjava3.functions.Action;
public final class IxviZoSaveTask implements Action {
  public final IxviZoRepositoryImpl repository;
  public final IxviZo ixviZo;

  public IxviZoSaveTask(IxviZoRepositoryImpl repository, IxviZo ixviZo) {
    this.repository = repository;
    this.ixviZo = ixviZo;
  }

  /**
   * Every run passes the same IxviZo to subject.onNext, so running twice delivers it twice.
   */
  @Override public void run() {
    repository.subject.onNext(ixviZo);
  }
}
