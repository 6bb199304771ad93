package com.pqs.loader;

/**
 * Stand-in for the ad service's events: +1 button (tj), +1 prompt (ki), rating prompt (na).
 */
public enum rf { tj, ki, na }
