// Stand-in for the Facebook Audience Network SDK's AdError under its shrunk name c_2, as the listener
// callbacks type their error: b() is its message. Every readable AdError is one.
package com.facebook.ads;

public interface c_2 {

    String b();
}
