/*
 * Opens Matisse's image-only picker from the activity. countable(true) numbers each pick in order,
 * and maxSelectable caps how many can be chosen.
 */
package com.velrilia.cyvalio.bdutil;

import android.app.Activity;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

/**
 * <p>描述：选择图片（Matisse）</p>
 * The result comes back to the activity's onActivityResult with the request code; the callers
 * read it with Matisse.obtainResult(data).
 */
public class MatisseUtils {

    public static void GoPhoto(Activity activity, int requestCode, int maxSelectable) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(maxSelectable)
                .forResult(requestCode);
    }
}
