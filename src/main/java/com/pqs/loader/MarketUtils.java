/*
 * Opens the app's Play Store details page, built from the context's package name, through a view
 * intent, optionally with a product number as an extra query parameter.
 */
package com.pqs.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketUtils {

    public static String getAppUrl(Context context) {

        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();

    }

    public static void openAppPage(Context context) {

        open(context, getAppUrl(context));

    }

    public static void openStore(Context context, int product) {

        // Product 1 adds &product=1 after the id parameter.
        open(context, getAppUrl(context) + "&product=" + product);

    }

    private static void open(Context context, String url) {

        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

    }

}
