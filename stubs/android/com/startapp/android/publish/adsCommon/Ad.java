// Stand-in for the StartApp SDK's Ad: the ad handed to the load and display listeners.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
