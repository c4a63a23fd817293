/*
 * Stand-in for the ad SDK's load and show calls, which this build of the code replaced with this
 * one call: nothing is requested and nothing is shown, so no ad ever loads.
 */
package com;

/**
 * Where an ad would be requested or shown.
 */
public class PinkiePie {

    /**
     * Requests and shows nothing.
     */
    public static void DianePie() {
    }
}
