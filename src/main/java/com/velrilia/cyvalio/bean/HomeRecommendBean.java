package com.velrilia.cyvalio.bean;

/**
 * Description: 首页推荐（api/advertisement/get）；没有地方读它的字段
 */

public class HomeRecommendBean {
}
