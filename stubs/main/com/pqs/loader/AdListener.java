package com.pqs.loader;

/**
 * Stand-in for the ad service (not rebuilt).
 */
public interface AdListener {

    void onAdReady();

}
