// Stand-in for the Facebook Audience Network SDK's Ad under its shrunk name a_2, as the listener
// callbacks type their ad. Every readable Ad is one (Ad extends a_2), so an ad reaches either spelling.
package com.facebook.ads;

public interface a_2 {
}
