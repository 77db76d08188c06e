/*
 * Loads typefaces from app assets through CommonsCore's context, caching up to ten by asset path
 * in a shared least-recently-used cache.
 */
package com.galberex.commonslib.util;

import android.graphics.Typeface;
import android.support.v4.util.LruCache;

import com.galberex.commonslib.CommonsCore;

public class BaseFontUtil {
    public static LruCache<String, Typeface> fontCache = new LruCache<>(10);

    public static Typeface getTypefaceFromAsset(String fontName) {
        if (fontCache.get(fontName) == null) {
            fontCache.put(fontName, Typeface.createFromAsset(CommonsCore.context.getAssets(), fontName));
        }
        // Reading back from the cache also marks this entry most recently used.
        return fontCache.get(fontName);
    }
}
