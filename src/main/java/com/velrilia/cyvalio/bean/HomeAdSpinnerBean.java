package com.velrilia.cyvalio.bean;

/**
 * Description: 首页轮播广告（api/advertisement/get）；没有地方读它的字段
 */

public class HomeAdSpinnerBean {
}
