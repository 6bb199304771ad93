/*
 * Drives WallpaperPreviewActivity under Robolectric through pager moves, clicks and recreation. It
 * checks texts, the system wallpaper, toasts, started intents, dialogs and scheduled alarms. Each
 * test begins from a freshly set-up activity. After recreate the helpers look up views on the new
 * instance, while preferences written earlier persist. Indexes passed to showPage are zero-based,
 * and the counter text is one-based.
 */
package com.belvino.models.sith.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pqs.loader.AdController;
import com.pqs.loader.rf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewActivityTest {

    /**
     * Must match MarketUtils.getAppUrl for the app's package name.
     */
    private static final String APP_URL =
            "https://play.google.com/store/apps/details?id=com.belvino.models.sith.themes";

    private ActivityController<WallpaperPreviewActivity> controller;
    private WallpaperPreviewActivity activity;

    @Before
    public void start() {

        // setup runs create, start, resume and makes the window visible, so views are laid out
        // before each test.
        controller = Robolectric.buildActivity(WallpaperPreviewActivity.class).setup();
        activity = controller.get();

    }

    @Test
    public void opensGalleryWithBannerAndPlusOne() {

        assertEquals("Sith Wallpaper Gallery", text(R.id.preview_title));
        // The total is 3 although a fourth, locked page exists at index 3; it becomes 4 once that
        // page is unlocked, as lockedPageUnlocksOnlyWhenBought checks.
        assertEquals("1/3", text(R.id.page_count));
        // One child means the banner was added exactly once.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adLayout)).getChildCount());
        assertTrue(plusOneButton().isShown());

    }

    @Test
    public void swipeMovesCounter() {

        showPage(1);
        assertEquals("2/3", text(R.id.page_count));

    }

    @Test
    public void setsWallpaperAndPromptsPlusOne() {

        showPage(1);
        // The button applies the shown page's drawable, here wallpaper_2 for index 1.
        click(R.id.set_wallpaper_button);
        assertTrue(isWallpaper(R.drawable.wallpaper_2));
        assertEquals("Wallpaper has been set", ShadowToast.getTextOfLatestToast());
        // Setting a wallpaper must start a +1 prompt for a result with the ki event's request
        // code.
        assertEquals(AdController.getRequestCode(rf.ki),
                shadowOf(activity).getNextStartedActivityForResult().requestCode);

    }

    @Test
    public void lockedPageUnlocksOnlyWhenBought() {

        // Index 3 is the locked page; with nothing bought, tapping it must leave its wallpaper
        // unset.
        showPage(3);
        tapShownPages();
        click(R.id.set_wallpaper_button);
        assertFalse(isWallpaper(R.drawable.wallpaper_4));

        // Key "1" marks the unlock product as bought in the "purchases" file, so the next tap on
        // the locked page unlocks it.
        activity.getSharedPreferences("purchases", 0).edit().putBoolean("1", true).commit();
        tapShownPages();
        click(R.id.set_wallpaper_button);
        assertTrue(isWallpaper(R.drawable.wallpaper_4));

        // Without the purchase, the saved state alone keeps the pages unlocked.
        activity.getSharedPreferences("purchases", 0).edit().clear().commit();
        recreate();
        showPage(3);
        // Both the position and the total reach 4 only if the lock stayed off after recreation.
        assertEquals("4/4", text(R.id.page_count));

    }

    @Test
    public void purchaseOpensStore() {

        click(R.id.purchase_button);
        assertEquals(APP_URL + "&product=1",
                shadowOf(activity).getNextStartedActivity().getDataString());

    }

    @Test
    public void plusOneResultHidesButtonForGood() {

        // Result code 0 is RESULT_CANCELED, so any returned result hides the button, and recreate
        // shows that this is saved.
        plusOneButton().performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 0, null);
        recreate();
        assertFalse(plusOneButton().isShown());

    }

    @Test
    public void goodRatingOpensAppPageOnce() {

        showPage(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a Handler message, so the looper must idle
        // before the listener runs.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(APP_URL, shadowOf(activity).getNextStartedActivity().getDataString());

        recreate();
        showPage(2);
        // The latest dialog is still the old one, so after a GOOD answer a later page view, even
        // in a new instance, raises no prompt.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());

    }

    @Test
    public void backClosesGallery() {

        activity.onBackPressed();
        assertTrue(activity.isFinishing());

    }

    @Test
    public void reminderAfterWallpaperSetOpensGallery() throws Exception {

        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        controller.destroy();
        // Destroying the activity without setting a wallpaper must leave no alarm.
        assertNull(alarms.getNextScheduledAlarm());

        // The alarms shadow taken from the first activity is expected to see alarms set by this
        // new one.
        start();
        click(R.id.set_wallpaper_button);
        controller.destroy();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm targets about ten seconds after the destroy; a few milliseconds pass before
        // this line, giving for example 9998.
        long delay = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(delay > 9000 && delay <= 10000);

        // Sending the stored PendingIntent delivers its broadcast, and idling lets the receiver
        // run and post the notification.
        alarm.operation.send();
        shadowOf(activity.getMainLooper()).idle();
        PendingIntent open = shadowOf(activity.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0).contentIntent;
        // getSavedIntent is the intent wrapped by the notification's content PendingIntent; its
        // component must name the gallery activity.
        assertEquals(WallpaperPreviewActivity.class.getName(),
                shadowOf(open).getSavedIntent().getComponent().getClassName());

    }

    private void recreate() {

        controller.recreate();
        activity = controller.get();

    }

    private void showPage(int page) {

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page, false);

    }

    private void tapShownPages() {

        // The shown page and its neighbours; a free page ignores the tap.
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.pager);

        // ViewPager keeps one page on each side of the shown one by default, so at index 3 the
        // children are pages 2 and 3.
        for (int i = 0; i < pager.getChildCount(); i++) { pager.getChildAt(i).performClick(); }

    }

    private void click(int id) {

        activity.findViewById(id).performClick();

    }

    private boolean isWallpaper(int drawable) {

        // Checks against the resource last set as the system wallpaper.
        return WallpaperManager.getInstance(activity).hasResourceWallpaper(drawable);

    }

    private String text(int id) {

        return ((TextView) activity.findViewById(id)).getText().toString();

    }

    private View plusOneButton() {

        // Reads the +1 button as the first child of its layout.
        return ((ViewGroup) activity.findViewById(R.id.plusLayout)).getChildAt(0);

    }

}
