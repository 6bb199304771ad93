package com.pqs.loader;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the billing service (not rebuilt). Purchases are read from the preferences file
 * "purchases", keyed by sku; nothing in the app writes it, so every product is unpaid.
 */
public class BillingHelper {

    SharedPreferences purchases;

    public BillingHelper(Context context) {

        purchases = context.getSharedPreferences("purchases", Context.MODE_PRIVATE);

    }

    public boolean isPurchased(int sku) {

        return purchases.getBoolean(String.valueOf(sku), false);

    }

}
