/*
 * Feeds a ViewPager one ImageView per wallpaper id. It shows the lock drawable where the matching
 * lock flag is true and reports taps to a PageTapListener. The ids and lockStates lists are held
 * by reference, must have equal length, and lockStates must be mutable for unlockAll. The current
 * position and the loaded flag are only stored here for callers. Loaded makes getAvailableCount
 * count every page.
 */
package com.pqs.loader;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvino.models.sith.themes.R;

import java.util.Collections;
import java.util.List;

public class WallpaperPagerAdapter extends PagerAdapter {

    private List<Integer> ids;
    private List<Boolean> lockStates;
    private PageTapListener pageTapListener;
    /**
     * Only setCurrentPosition changes it; the adapter does not follow pager scrolls.
     */
    private int currentPosition;
    private boolean loaded;

    public WallpaperPagerAdapter(Context context, List<Integer> ids, List<Boolean> lockStates) {

        this.ids = ids;
        this.lockStates = lockStates;

    }

    @Override
    public int getCount() {

        return ids.size();

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        ImageView page = new ImageView(container.getContext());

        // A locked page shows the lock placeholder instead of the wallpaper.
        page.setImageResource(lockStates.get(position) ? R.drawable.lock : ids.get(position));

        // The click captures position, so the listener gets the index this page was built for;
        // setPageTapListener must have run before any tap.
        page.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                pageTapListener.onPageTapped(position);

            }
        });

        container.addView(page);

        return page;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // instantiateItem returns the view itself as the key, which is why it can be removed
        // directly and isViewFromObject compares identity.
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;

    }

    @Override
    public int getItemPosition(Object object) {

        // Rebuilds every page, so unlocked pages drop the lock.
        return POSITION_NONE;

    }

    public void setPageTapListener(PageTapListener pageTapListener) {

        this.pageTapListener = pageTapListener;

    }

    public void setLoaded(boolean loaded) {

        this.loaded = loaded;

    }

    public void setCurrentPosition(int currentPosition) {

        this.currentPosition = currentPosition;

    }

    public int getCurrentPosition() {

        return currentPosition;

    }

    public int getCurrentResource() {

        // Throws IndexOutOfBoundsException when currentPosition lies outside ids.
        return ids.get(currentPosition);

    }

    public int getAvailableCount() {

        // Lock states [false, false, false, true] give 3 unless loaded is set, which gives 4.
        if (loaded) { return ids.size(); }

        return Collections.frequency(lockStates, false);

    }

    public void unlockAll() {

        // Fills in place, so the caller that owns lockStates sees the change too.
        Collections.fill(lockStates, false);

        notifyDataSetChanged();

    }

}
