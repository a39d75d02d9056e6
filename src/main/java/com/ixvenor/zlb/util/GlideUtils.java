package com.ixvenor.zlb.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    /**
     * Loads url into imgView, showing placeholder while loading, on failure and for a null url.
     */
    public static void load(Context context, String url, ImageView imgView, int placeholder, boolean skipMemoryCache) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).skipMemoryCache(skipMemoryCache).into(imgView);
    }
}
