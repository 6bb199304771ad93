/*
 * Builds placeholder ad objects: kind 1 yields a LockHandler, which needs an Activity implementing
 * UnlockListener; any other kind first requires a set configurator, then gives a banner reading
 * "Ad".
 */
package com.pqs.loader;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad service (not rebuilt): kind 1 is the locked pages' handler, 2 a banner.
 */
public class AdViews {

    private static final int UNLOCK_SKU = 1;

    public Builder create(Activity activity, int kind) {

        return new Builder(activity, kind);

    }

    public static class Builder {

        private Activity activity;
        private int kind;
        private AdConfigurator configurator;

        Builder(Activity activity, int kind) {

            this.activity = activity;
            this.kind = kind;

        }

        public void setConfigurator(AdConfigurator configurator) {

            this.configurator = configurator;

        }

        public Object build() throws Exception {

            if (kind == 1) { return new LockHandler(); }

            configurator.configure(new Options());

            return new Banner(activity);

        }

    }

    public static class Options {

        public void applyTo(Activity activity) {

            // The placeholder banner has no settings to apply.

        }

    }

    public static class Banner {

        private TextView view;

        Banner(Activity activity) {

            view = new TextView(activity);
            view.setText("Ad");
            view.setBackgroundColor(Color.YELLOW);

        }

        public View getView() {

            return view;

        }

        public RelativeLayout.LayoutParams getLayoutParams() {

            return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

        }

    }

    public static class LockHandler {

        public void handle(Activity activity) {

            UnlockListener listener = (UnlockListener) activity;

            if (new BillingHelper(activity).isPurchased(UNLOCK_SKU)) {

                listener.onUnlockComplete(UNLOCK_SKU, new Product());

            } else {

                listener.onUnlockDismissed(UNLOCK_SKU, new Product());

            }

        }

    }

}
