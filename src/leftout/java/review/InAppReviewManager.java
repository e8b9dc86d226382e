/*
 * Records the app's package name and, only when the context passes a check, creates a connector to
 * an in-app review service that binds through an explicit intent.
 */
package review;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import app.util3.f_2;

import kc.j_2;
import kc.l_2;

import app.spline.d_2;

@SuppressLint({"RestrictedApi"})
public final class InAppReviewManager {
  public static final d_2 LOGGER = new d_2("ReviewService");
  
  public final String packageName;
  
  // Stays null when the constructor's check fails, so any use must test it first.
  public j_2 connector;
  
  public InAppReviewManager(Context context) {
    this.packageName = context.getPackageName();
    // The review service can only be bound when the Play Store is available.
    if (l_2.b(context)) {
      Intent intent = (new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE")).setPackage("com.android.vending");
      this.connector = new j_2(context, LOGGER, "com.google.android.finsky.inappreviewservice.InAppReviewService", intent, f_2.W);
    } 
  }
}
