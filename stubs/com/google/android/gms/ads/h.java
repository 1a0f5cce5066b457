/*
 * Stand-in for the Google Mobile Ads SDK, which this build can't have. Only the class that the
 * mediation listeners check for with Class.forName, so that AdMobAdapter (itself a stand-in) runs.
 */
package com.google.android.gms.ads;

public class h {
}
