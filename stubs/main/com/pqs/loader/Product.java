package com.pqs.loader;

/**
 * Stand-in for the billing service (not rebuilt).
 */
public class Product {

}
