package com.pqs.loader;

/**
 * Stand-in for the billing service (not rebuilt).
 */
public interface UnlockListener {

    void onUnlockComplete(int sku, Product product);

    void onUnlockDismissed(int sku, Product product);

}
