// Stand-in for the Facebook Audience Network SDK's Ad: the type of every ad handed to a listener.
package com.facebook.ads;

public interface Ad extends a_2 {
}
