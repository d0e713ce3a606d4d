/*
 * Deprecated interface whose one method returns a Task yielding a c_2.
 */
package com.google.firebase.d;

import com.google.android.gms.tasks.Task;

@Deprecated
public abstract interface b_2
{
  public abstract Task<c_2> a(boolean refresh);
}
