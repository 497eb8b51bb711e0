package com.velrilia.cyvalio.bean;

/**
 * Description: 邀请好友的组织者接口结果；没有地方读它的字段
 *
 * Extends BaseBean because upGradeToSubordinate is subscribed as BaseBean while its API
 * delivers this bean.
 */

public class InviteFriendBean extends BaseBean {
}
