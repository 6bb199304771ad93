/*
 * Reads the wallpapers array resource into a list of drawable resource ids, in array order.
 */
package com.pqs.loader;

import android.content.Context;
import android.content.res.TypedArray;

import com.belvino.models.sith.themes.R;

import java.util.ArrayList;
import java.util.List;

public class WallpaperCatalog {

    public static List<Integer> getWallpaperIds(Context context) {

        TypedArray wallpapers = context.getResources().obtainTypedArray(R.array.wallpapers);
        List<Integer> ids = new ArrayList<Integer>();

        for (int i = 0; i < wallpapers.length(); i++) {

            // An entry that is not a resource reference becomes 0.
            ids.add(wallpapers.getResourceId(i, 0));

        }

        // The TypedArray goes back to the pool here and must not be read afterward.
        wallpapers.recycle();

        return ids;

    }

}
