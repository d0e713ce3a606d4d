package com.google.firebase.d;

import com.google.android.gms.d.g;
import com.google.firebase.auth.r;

@Deprecated
public abstract interface b_2
{
  public abstract g<r> a(boolean refresh);
}
