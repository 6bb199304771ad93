package com.pqs.loader;

import android.content.Context;

/**
 * Stand-in for the billing service (not rebuilt).
 */
public class WalletManager extends BillingHelper {

    public WalletManager(Context context) {

        super(context);

    }

    public boolean hasPurchases() {

        return !purchases.getAll().isEmpty();

    }

}
