/*
 * Reports progress toward the upgrade as a single count, added to whatever BaseBean carries.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 升级大牛的进度
 *
 * Extends BaseBean because upToDaNiu is subscribed as BaseBean while the API
 * delivers this bean.
 */

public class DaNiuBean extends BaseBean {

    /**
     * 已达成的数量，满 10 才可升级
     */
    private int count;

    public int getCount() {
        return count;
    }
}
