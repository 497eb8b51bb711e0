/*
 * A single okClick callback that takes no arguments and returns nothing.
 */
package com.velrilia.cyvalio.interf;

/**
 * Description: 公用点击事件
 */
public interface PopCommonListener {

    void okClick();


}
