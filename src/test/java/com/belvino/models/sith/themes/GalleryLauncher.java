/*
 * Runs under Robolectric's test runner so that setupActivity takes the activity through create,
 * start and resume before any view is read. Native graphics mode makes the final draw produce real
 * pixels.
 */
package com.belvino.models.sith.themes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, not a test: prints the gallery and saves target/gallery.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryLauncher {

    @Test
    public void start() throws Exception {

        WallpaperPreviewActivity activity =
                Robolectric.setupActivity(WallpaperPreviewActivity.class);

        for (int id : new int[] { R.id.preview_title, R.id.page_count, R.id.set_wallpaper_button,
                R.id.purchase_button, R.id.adLayout, R.id.plusLayout }) {

            View view = activity.findViewById(id);
            // A container is read through its first child, so the ad and +1 layouts print the text
            // of the view they hold.
            if (view instanceof ViewGroup) { view = ((ViewGroup) view).getChildAt(0); }
            // A missing view prints (none). A view that exists but is not shown, itself or through
            // a hidden parent, gets (hidden). A view that is not a TextView fails the cast.
            System.out.println(view == null ? "(none)"
                    : ((TextView) view).getText() + (view.isShown() ? "" : " (hidden)"));

        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality value has no effect. The target folder must already
        // exist or FileOutputStream throws.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/gallery.png"));

    }

}
