/*
 * Converts dp to px with the system density, rounding to the nearest value: 10 dp at density 2.75
 * gives 28.
 */
package com.velrilia.cyvalio.bdutil;

import android.content.res.Resources;

/**
 * <p>描述：尺寸转换工具类</p>
 */
public class SizeUtils {

    /**
     * dp 转 px（系统屏幕密度，不需要 Context）
     */
    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
