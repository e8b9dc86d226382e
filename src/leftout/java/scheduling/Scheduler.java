/*
 * Contract for schedulers: schedule o_2 specs, cancel by a string, and report whether scheduling
 * slots are limited.
 */
package scheduling;

import u2.o_2;

public interface Scheduler {
  void cancel(String paramString);
  
  boolean hasLimitedSchedulingSlots();
  
  void schedule(o_2... paramVarArgs);
}
