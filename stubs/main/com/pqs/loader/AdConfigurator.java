package com.pqs.loader;

/**
 * Stand-in for the ad service (not rebuilt).
 */
public interface AdConfigurator {

    void configure(AdViews.Options options) throws Exception;

}
