package com.google.firebase.d;

import com.google.android.gms.common.internal.p;

public class c_2
{
  private String a;
  
  public c_2(String token)
  {
    this.a = token;
  }
  
  public boolean equals(Object paramObject)
  {
    if (!(paramObject instanceof c_2)) {
      return false;
    }
    c_2 other = (c_2)paramObject;
    return p.a(this.a, other.a);
  }
  
  public String a()
  {
    return this.a;
  }
  
  public int hashCode()
  {
    return p.a(new Object[] { this.a });
  }
  
  public String toString()
  {
    return p.a(this).a("token", this.a).toString();
  }
}
