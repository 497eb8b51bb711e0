package com.velrilia.cyvalio.event;

/**
 * Description: 领取或提交了任务，任务记录需要刷新
 */

public class RcvAndSubmitTaskEvent {
}
