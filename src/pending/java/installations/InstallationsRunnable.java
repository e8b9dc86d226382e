/*
 * Each run passes a force flag, always false from the only constructor, to a method of the stored
 * FirebaseInstallations instance.
 */
package installations;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsRunnable implements Runnable {
  public final FirebaseInstallations installations;
  
  public final boolean force;
  
  public InstallationsRunnable(FirebaseInstallations installations) {
    this.installations = installations;
    this.force = false;
  }
  
  @Override
  public final void run() {
    this.installations.b(this.force);
  }
}
