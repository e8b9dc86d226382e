/*
 * Hands eligible work specs to a list of schedulers. Inside one database transaction it fetches a
 * capped list for limited-slot schedulers and a second list for the others, and stamps each capped
 * spec with the current time. After the transaction ends, the first list goes to schedulers that
 * report limited slots and the second to the rest.
 */
package scheduling;

import android.os.Build;

import androidx.work.impl.WorkDatabase;

import java.util.List;

import u2.o_2;
import u2.p;
import u2.q_2;

public final class Schedulers {
  public static final String TAG = k2.l_2.e("Schedulers");
  
  public static void scheduleWork(androidx.work.a_2 paramConfiguration, WorkDatabase paramWorkDatabase, List<Scheduler> paramList) {
    List<o_2> list1;
    List<o_2> list2;
    // A null or empty scheduler list returns before any database access.
    if (paramList == null || paramList.size() == 0)
      return; 
    p workSpecDao = paramWorkDatabase.w();
    paramWorkDatabase.c();
    try {
      int i;
      // On API 23 only half the configured limit is requested: for example, h = 20 asks for 10
      // specs.
      if (Build.VERSION.SDK_INT == 23) {
        i = paramConfiguration.h / 2;
      } else {
        i = paramConfiguration.h;
      } 
      list1 = ((q_2)workSpecDao).c(i);
      list2 = ((q_2)workSpecDao).b();
      if (list1.size() > 0) {
        long l = System.currentTimeMillis();
        for (o_2 workSpec : list1)
          ((q_2)workSpecDao).k(workSpec.a, l); 
      } 
      // p() is reached only when every query and update above succeeded, while l() in the finally
      // block runs either way.
      paramWorkDatabase.p();
    } finally {
      paramWorkDatabase.l();
    } 
    if (list1.size() > 0) {
      o_2[] arrayOfWorkSpec = list1.<o_2>toArray(new o_2[list1.size()]);
      for (Scheduler scheduler : paramList) {
        if (scheduler.hasLimitedSchedulingSlots())
          scheduler.schedule(arrayOfWorkSpec); 
      } 
    } 
    if (list2.size() > 0) {
      o_2[] arrayOfWorkSpec = list2.<o_2>toArray(new o_2[list2.size()]);
      for (Scheduler scheduler : paramList) {
        if (!scheduler.hasLimitedSchedulingSlots())
          scheduler.schedule(arrayOfWorkSpec); 
      } 
    } 
  }
}
