/*
 * Shows a swipeable gallery of wallpapers in which trailing pages can be locked until a purchase,
 * lets the user set the current page as the device wallpaper, and routes ad, +1, rating and
 * reminder-notification flows through an AdController. onCreate builds the controller, restores
 * the unlocked and loaded flags, wires the views and the +1 button, computes one lock flag per
 * wallpaper, and then builds the pager. The lockStates list is filled once and then read by the
 * tap and set-wallpaper handlers. The unlocked and loaded flags survive recreation through the
 * saved-instance bundle. The lifecycle, back and new-intent callbacks are forwarded to the
 * controller.
 */
package com.belvino.models.sith.themes;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.plus.PlusOneButton;
import com.pqs.loader.AdConfigurator;
import com.pqs.loader.AdController;
import com.pqs.loader.AdListener;
import com.pqs.loader.AdViews;
import com.pqs.loader.BillingHelper;
import com.pqs.loader.EventNotifier;
import com.pqs.loader.MarketUtils;
import com.pqs.loader.NotificationScheduler;
import com.pqs.loader.PageTapListener;
import com.pqs.loader.Product;
import com.pqs.loader.RatingDialog;
import com.pqs.loader.UnlockListener;
import com.pqs.loader.WallpaperCatalog;
import com.pqs.loader.WallpaperPagerAdapter;
import com.pqs.loader.WalletManager;
import com.pqs.loader.rf;

import java.util.ArrayList;
import java.util.List;

public class WallpaperPreviewActivity extends Activity implements ViewPager.OnPageChangeListener,
        PlusOneButton.OnPlusOneClickListener, View.OnClickListener, AdListener, PageTapListener,
        UnlockListener, EventNotifier.Listener, RatingDialog.Listener {

    /**
     * The product key passed both to the purchase check that decides locking and to the store page
     * opened by the purchase button.
     */
    private static int sampleKey = 1;

    private Button setWallpaperButton;
    private Button purchaseButton;
    private ViewPager viewPager;
    private WallpaperPagerAdapter pagerAdapter;
    private TextView pageCounter;
    private BillingHelper billingHelper;
    private AdController adController;
    private PlusOneButton plusOneButton;

    private SharedPreferences preferences;
    /**
     * Holds one entry per wallpaper id, in the order the catalog returns them, where true means
     * locked. It is filled in loadPageIds and indexed by pager position.
     */
    private List<Boolean> lockStates = new ArrayList<Boolean>();

    /**
     * Stays null until onAdReady builds the ads, so page taps before that point have no handler to
     * call.
     */
    private AdViews.LockHandler lockedPageHandler;
    private boolean unlocked;
    private boolean loaded;
    private boolean wallpaperSet;

    /**
     * Lets the first page selection after creation notify the ad controller exactly once per
     * activity instance.
     */
    private boolean promptShown;

    {
        promptShown = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // ADCONTROLLER
        adController = new AdController(this, savedInstanceState);
        adController.setAdListener(this);
        adController.setEventListener(this);
        adController.init();

        // GET SAVED BUNDLE DATA, IF ANY
        if (savedInstanceState != null && savedInstanceState.containsKey("unlocked")) {
            unlocked = savedInstanceState.getBoolean("unlocked");
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("loaded")) {
            loaded = savedInstanceState.getBoolean("loaded");
        }

        // Must be set before setupPlusOneButton, which reads the pushed flag from it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Must exist before loadPageIds, which asks it whether the product is purchased.
        billingHelper = new BillingHelper(this);

        // FIND VIEWS
        findViews();

        setupPlusOneButton();

        // SETUP PAGER
        List<Integer> wallpaperIds = loadPageIds();

        setupPager(wallpaperIds);

    }

    @Override
    public void onAdReady() {

        // The banner and the locked-page handler are built only after the controller reports that
        // ads are ready, not in onCreate.
        loadAdView();

    }

    private void findViews() {

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setBackgroundResource(R.drawable.texture_background);
        setWallpaperButton = (Button) findViewById(R.id.set_wallpaper_button);
        pageCounter = (TextView) findViewById(R.id.page_count);
        purchaseButton = (Button) findViewById(R.id.purchase_button);
        TextView previewTitle = (TextView) findViewById(R.id.preview_title);

        purchaseButton.setOnClickListener(this);
        setWallpaperButton.setOnClickListener(this);

        previewTitle.setText(R.string.sith_gallery_title);

    }

    private void loadAdView() {

        try {

            // Factory type 1 yields the handler used for taps on locked pages, and type 2 yields
            // the banner added to adLayout. Any exception is only printed, so a failure leaves the
            // activity without a banner and possibly without a lock handler.
            RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adLayout);

            // GET THE LOCKED PAGE HANDLER
            lockedPageHandler = (AdViews.LockHandler) adController.getAdFactory().create(this, 1)
                    .build();

            // GET THE AD VIEW
            AdViews.Builder bannerFactory = adController.getAdFactory().create(this, 2);

            // SPECIAL SETTINGS
            bannerFactory.setConfigurator(new AdConfigurator() {

                @Override
                public void configure(AdViews.Options options) throws Exception {

                    // Lets the ad options configure themselves against this activity before the
                    // banner is built.
                    options.applyTo(WallpaperPreviewActivity.this);

                }
            });

            // BUILD LAYOUT
            AdViews.Banner bannerLayout = (AdViews.Banner) bannerFactory.build();

            // ADD IT TO THE VIEW HIERARCHY
            adLayout.addView(bannerLayout.getView(), bannerLayout.getLayoutParams());

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     *
     *   UI
     *
     */

    private void setupPlusOneButton() {

        RelativeLayout plusLayout = (RelativeLayout) findViewById(R.id.plusLayout);
        plusOneButton = new PlusOneButton(this);
        plusOneButton.setAnnotation(PlusOneButton.ANNOTATION_NONE);
        plusOneButton.initialize(MarketUtils.getAppUrl(this), 0);
        plusOneButton.setSize(PlusOneButton.SIZE_TALL);
        plusOneButton.setOnPlusOneClickListener(this);

        // The +1 button is created either way but hidden once the user has completed a +1, a state
        // stored under the plusOneButtonPushed key.
        boolean hasPushed = preferences.getBoolean("plusOneButtonPushed", false);

        plusOneButton.setVisibility(hasPushed ? View.INVISIBLE : View.VISIBLE);

        plusLayout.addView(plusOneButton);

    }

    /**
     * Returns the catalog ids unchanged and appends their lock flags to lockStates as a side
     * effect, so calling it twice would append a second set of flags.
     */
    private List<Integer> loadPageIds() {

        List<Integer> wallpaperIds = WallpaperCatalog.getWallpaperIds(this);

        // APPROX. HOW MANY WALLPAPERS TO HIDE
        int freeOffset = wallpaperIds.size() * (int)0 / 100;

        // NOT PURCHASED: HIDE THE LAST ONE
        if (!billingHelper.isPurchased(sampleKey)) { freeOffset = 1; }

        // BUILD THE LOCK STATES
        for (int i = 0; i < wallpaperIds.size(); i++) {

            // With freeOffset computed as size*0/100 it starts at 0, which leaves every page
            // unlocked. When the product is not purchased it becomes 1, so for 10 ids indices 0 to
            // 8 get false and index 9 gets true.
            if (i < wallpaperIds.size() - freeOffset) {

                lockStates.add(i, false);

            } else {

                lockStates.add(i, true);

            }

        }

        return wallpaperIds;

    }

    private void setupPager(List<Integer> wallpaperIds) {

        pagerAdapter = new WallpaperPagerAdapter(this, wallpaperIds, lockStates);
        viewPager.setAdapter(pagerAdapter);
        // The restored loaded and unlocked flags are applied to the adapter after the adapter is
        // attached, so a recreated activity keeps its unlocked pages.
        pagerAdapter.setLoaded(loaded);
        if (unlocked) { pagerAdapter.unlockAll(); }
        pagerAdapter.setPageTapListener(this);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(0);
        // The denominator is the full count only when loaded is true, and otherwise the adapter's
        // available count. With 12 ids and loaded true, the counter reads 1/12.
        pageCounter.setText(
                (pagerAdapter.getCurrentPosition() + 1) + "/" + (loaded ? wallpaperIds.size() :
                pagerAdapter.getAvailableCount()));
        // The listener is registered after setCurrentItem(0), so that initial positioning does not
        // run onPageSelected or spend the first-view notification.
        viewPager.setOnPageChangeListener(this);

    }

    public void maybeShowPlusOne() {

        boolean publicized = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("plusOneButtonPushed", false);

        // Returns without prompting once the +1 has already been completed.
        if (publicized) { return; }

        adController.showPlusOnePrompt();

    }

    @Override
    public void onPlusOneClick(Intent intent) {

        startActivityForResult(intent, AdController.getRequestCode(rf.tj));

    }

    /*

       EVENT LISTENERS

     */

    @Override
    public void onBackPressed() {

        adController.onBackPressed();

    }

    @Override
    protected void onNewIntent(Intent newIntent) {

        super.onNewIntent(newIntent);

        adController.onNewIntent(newIntent);

    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent responseIntent) {

        super.onActivityResult(requestCode, responseCode, responseIntent);

        // Both handled request events do the same work: they persist the pushed flag, tell the
        // controller the +1 is done, and hide the button. Any other request code is ignored.
        switch ((rf) AdController.getRequestEvent(requestCode)) {

            case ki:

                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putBoolean("plusOneButtonPushed", true).apply();

                adController.onPlusOneCompleted();

                if (plusOneButton != null) { plusOneButton.setVisibility(View.INVISIBLE); }

                break;

            case tj:

                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putBoolean("plusOneButtonPushed", true).apply();

                adController.onPlusOneCompleted();

                if (plusOneButton != null) { plusOneButton.setVisibility(View.INVISIBLE); }

                break;

            default:

                break;

        }

    }

    @Override
    public void onRatingEvent(Enum event) {

        switch ((rf) event) {

            case na:

                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(this);

                // The dialog is shown only while the ar flag is unset. onRatingDialogResult sets
                // that flag for any response, so the dialog appears at most once per install.
                boolean rated = prefs.getBoolean("ar", false);

                if (!rated) {

                    RatingDialog ratingDialog = new RatingDialog(this);
                    ratingDialog.setListener(this);
                    ratingDialog.show();

                }

            default:

                break;

        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int page) {

        pagerAdapter.setCurrentPosition(page);

        // Mirrors the counter logic in setupPager, but uses lockStates.size(), which equals the id
        // count.
        pageCounter.setText((page + 1) + "/" + (loaded ? lockStates.size() :
                pagerAdapter.getAvailableCount()));

        // In galleries of 20 or more pages, reaching the middle page also notifies the controller.
        // For 30 pages that is page 15, shown to the user as 16/30.
        if (lockStates.size() >= 20) {

            if (lockStates.size() / 2 == page) {

                adController.onPageViewed();

            }

        }

        // The first selection after creation always notifies the controller, in addition to any
        // midpoint notification.
        if (!promptShown) {

            adController.onPageViewed();
            promptShown = true;

        }

    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onRatingDialogResult(Dialog dialog, RatingDialog.Response responseType) {

        // The answered flag is written for every response, but only a GOOD response opens the
        // store page.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("ar", true).apply();

        if (responseType.equals(RatingDialog.Response.GOOD)) {

            MarketUtils.openAppPage(this);

        }

    }

    @Override
    public void onPageTapped(int page) {

        // Only locked pages react to a tap, by handing control to the ad-built lock handler.
        if (lockStates.get(page)) {

            lockedPageHandler.handle(this);

        }

    }

    /*

      SAVE DATA

    */

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // These two flags are the only state restored in onCreate. lockStates and promptShown are
        // rebuilt or reset on recreation.
        outState.putBoolean("unlocked", unlocked);

        outState.putBoolean("loaded", loaded);

    }


	/*
     
	      LIFECYCLE
	    
	 */

    @Override
    protected void onDestroy() {

        adController.onDestroy();

        super.onDestroy();

        // The reminder is scheduled only if a wallpaper was set during this instance and the
        // wallet reports no purchases.
        if (wallpaperSet && !isPurchased()) {

            NotificationScheduler.schedule(this, 10000, WallpaperPreviewActivity.class, false);

        }

    }

    @Override
    public void onUnlockComplete(int sku, Product product) {

        // The flag is recorded so that onSaveInstanceState can carry the unlock across recreation.
        // The adapter is then unlocked for the current pager.
        unlocked = true;

        pagerAdapter.unlockAll();

    }

	@Override
	public void onUnlockDismissed(int sku, Product product) {

	}

    private boolean isPurchased() {

        // A new WalletManager is built on each call, and the check relies only on whether it
        // reports any purchases.
        WalletManager walletMgr = new WalletManager(this);

        return walletMgr.hasPurchases();

    }

    @Override
    public void onClick(View v) {

        if (v.equals(setWallpaperButton)) {

            // Setting the wallpaper is silently skipped when lockStates marks the current pager
            // position as locked.
            if (!lockStates.get(viewPager.getCurrentItem())) {

                WallpaperManager wallpaperMgr = WallpaperManager.getInstance(
                        this.getApplicationContext());

                try {

                    // If setResource throws, the success toast, the wallpaperSet flag and the +1
                    // prompt are all skipped, and a failure toast is shown instead.
                    wallpaperMgr.setResource(pagerAdapter.getCurrentResource());

                    Toast.makeText(this.getApplicationContext(),
                            "Wallpaper has been set", Toast.LENGTH_SHORT).show();

                    // Read in onDestroy to decide whether to schedule the reminder notification.
                    wallpaperSet = true;

                    // SHOW PLUS ONE IF USER HAS NOT PUSHED BUTTON
                    if (!preferences.getBoolean("plusOneButtonPushed", false)) {

                        maybeShowPlusOne();

                    }

                } catch (Exception e) {

                    e.printStackTrace();

                    Toast.makeText(this, "Wallpaper could not be set", Toast.LENGTH_SHORT).show();

                }

            }

        } else if (v.equals(purchaseButton)) {

            // Opens the store for the same key that loadPageIds checks to decide locking.
            MarketUtils.openStore(this, sampleKey);

        }

    }

    @Override
    protected void onResume() {

        super.onResume();

        // The controller is resumed after the framework call and, in onPause, paused after it too.
        adController.onResume();

    }

    @Override
    protected void onPause() {

        super.onPause();

        adController.onPause();

    }

}
