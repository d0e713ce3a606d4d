/*
 * Value holder for a single string, with equality, hash code and string form all derived from that
 * one field, so two instances holding equal strings compare equal.
 */
package com.google.firebase.d;

import com.google.android.gms.common.internal.Objects;

public class c_2
{
  private String a;
  
  public c_2(String token)
  {
    this.a = token;
  }
  
  public boolean equals(Object paramObject)
  {
    // instanceof is false for null, so equals(null) returns false rather than throwing.
    if (!(paramObject instanceof c_2)) {
      return false;
    }
    c_2 other = (c_2)paramObject;
    // Objects.equal treats two null fields as equal.
    return Objects.equal(this.a, other.a);
  }
  
  public String a()
  {
    return this.a;
  }
  
  public int hashCode()
  {
    return Objects.hashCode(new Object[] { this.a });
  }
  
  public String toString()
  {
    return Objects.toStringHelper(this).add("token", this.a).toString();
  }
}
