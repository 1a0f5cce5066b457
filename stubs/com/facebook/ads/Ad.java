/*
 * Stand-in for the Facebook Audience Network SDK, which this build can't have. Only the class that the
 * mediation listeners check for with Class.forName, so that FacebookAdapter (itself a stand-in) runs.
 */
package com.facebook.ads;

public interface Ad {
}
