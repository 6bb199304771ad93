/*
 * Receives the zero-based position of a tapped page from WallpaperPagerAdapter.
 */
package com.pqs.loader;

public interface PageTapListener {

    void onPageTapped(int page);

}
