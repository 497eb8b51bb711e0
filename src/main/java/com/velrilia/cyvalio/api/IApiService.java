/*
 * Declares the backend calls as one Retrofit interface. Each method names a relative POST path,
 * sends its Map argument as an application/x-www-form-urlencoded body, and names the type that the
 * JSON reply is parsed into inside a BaseResponse wrapper. Retrofit builds the implementation at
 * run time, and it resolves every path against the base URL of the Retrofit instance that creates
 * it. A caller builds a map, takes the returned Observable and subscribes to send. Most methods
 * send their map pre-encoded. The rest let Retrofit do the encoding: the account login,
 * withdrawal, task submit and resubmit, complaint, chat send and profile edit calls.
 */
package com.velrilia.cyvalio.api;

import com.velrilia.cyvalio.api.bean.BaseResponse;
import com.velrilia.cyvalio.bean.AccountDetailListBean;
import com.velrilia.cyvalio.bean.AccountDetailMoneyBean;
import com.velrilia.cyvalio.bean.AdRewardBean;
import com.velrilia.cyvalio.bean.AdSignState;
import com.velrilia.cyvalio.bean.AdTodayEarnListBean;
import com.velrilia.cyvalio.bean.AdTodayIncomeBean;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.ChatListBean;
import com.velrilia.cyvalio.bean.CheckVersionBean;
import com.velrilia.cyvalio.bean.ConnectAddrBean;
import com.velrilia.cyvalio.bean.CustomerInfoBean;
import com.velrilia.cyvalio.bean.DaNiuBean;
import com.velrilia.cyvalio.bean.GetCodeBean;
import com.velrilia.cyvalio.bean.HomeAdSpinnerBean;
import com.velrilia.cyvalio.bean.HomeArticleBean;
import com.velrilia.cyvalio.bean.HomeFilterBean;
import com.velrilia.cyvalio.bean.HomeHallListBean;
import com.velrilia.cyvalio.bean.HomeRecommendBean;
import com.velrilia.cyvalio.bean.InviteFriendBean;
import com.velrilia.cyvalio.bean.InviteFriendMyFriendBean;
import com.velrilia.cyvalio.bean.LikeBean;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.bean.MinUnReadIdBean;
import com.velrilia.cyvalio.bean.MlbxTaskRecordBean;
import com.velrilia.cyvalio.bean.MlbxTotalMoneyBean;
import com.velrilia.cyvalio.bean.MyTeamBean;
import com.velrilia.cyvalio.bean.MyTeamFirstVipBean;
import com.velrilia.cyvalio.bean.QiNiuTokenBean;
import com.velrilia.cyvalio.bean.ReceiveMsgBean;
import com.velrilia.cyvalio.bean.SDKTokenBean;
import com.velrilia.cyvalio.bean.SpinnerInfoBean;
import com.velrilia.cyvalio.bean.SwitchBean;
import com.velrilia.cyvalio.bean.TaskDetailBean;
import com.velrilia.cyvalio.bean.TaskListBean;
import com.velrilia.cyvalio.bean.TaskRecordBean;
import com.velrilia.cyvalio.bean.TodayIncomeBean;
import com.velrilia.cyvalio.bean.UnReadListBean;
import com.velrilia.cyvalio.bean.WithdrawRecordBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Api
 */

public interface IApiService {
    /**
     * Every call in this interface sends a POST form whose fields come straight from the map.
     * Where encoded = true, Retrofit sends keys and values exactly as given, so the caller must
     * percent-encode them first; calls that carry typed text let Retrofit encode them. A raw '&'
     * or '=' in a value would split or corrupt the form fields. Retrofit rejects a null key or a
     * null value in the map with an
     * IllegalArgumentException. The returned rx Observable is cold: nothing is sent until it is
     * subscribed, and each new subscription sends a new POST. Subscribing twice here therefore
     * sends the login request twice.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<BaseResponse<LoginBean>> login(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * Posts to the api/wx token path and parses the reply into the same LoginBean as the other
     * login calls, so a subscriber can handle its result with the same code as any login result.
     * Like login, it sends the map pre-encoded: the caller must percent-encode any value holding
     * '+', '&', '=', '%' or a space before putting it in. Otherwise the server splits or decodes
     * the body differently from what the caller meant.
     */
    @FormUrlEncoded
    @POST("api/wx/appGetTokenNative")
    Observable<BaseResponse<LoginBean>> getWxLoginParams(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * This is the account login. It shares the LoginBean response with the other login calls, and
     * Retrofit percent-encodes its map.
     */
    @FormUrlEncoded
    @POST("api/accountLogin")
    Observable<BaseResponse<LoginBean>> loginAccount(@FieldMap Map<String, String> queries);

    /**
     * The reply is parsed into GetCodeBean. With encoded = true each value goes out byte for byte,
     * and a server decoding a form body reads a raw '+' as a space. A value "+123" therefore
     * arrives as " 123" unless the caller puts "%2B123" in the map. Likewise "a&b" arrives as a
     * field "a" plus a stray field "b" unless it is sent as "a%26b".
     */
    @FormUrlEncoded
    @POST("api/code")
    Observable<BaseResponse<GetCodeBean>> getCode(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 获取签到状态 今日签到状态
     */
    @FormUrlEncoded
    @POST("api/pangolin/getTodayList")
    Observable<BaseResponse<List<AdSignState>>> getTodayState(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     * 签到奖励
     */
    @FormUrlEncoded
    @POST("api/pangolin/getInfo")
    Observable<BaseResponse<AdRewardBean>> getAdReward(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 今日收入
     */
    @FormUrlEncoded
    @POST("api/pangolin/todayIncome")
    Observable<BaseResponse<AdTodayIncomeBean>> getAdTodayIncome(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 昨日收入
     */
    @FormUrlEncoded
    @POST("api/pangolin/yesterdayIncome")
    Observable<BaseResponse<AdTodayIncomeBean>> getAdYesterdayIncome(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 明细获取
     */
    @FormUrlEncoded
    @POST("api/pangolin/getDetailList")
    Observable<BaseResponse<List<AdTodayEarnListBean>>> getAdAccountDetailList(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 切换开关接口
     */
    @FormUrlEncoded
    @POST("api/appstoreAuditState")
    Observable<BaseResponse<SwitchBean>> getSwitch(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 确认兑换
     */
    @FormUrlEncoded
    @POST("api/pangolin/exchange")
    Observable<BaseResponse<BaseBean>> confirmExchange(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     *获取账户收益-今日明细
     * */
    @FormUrlEncoded
    @POST("api/user/incomeToday")
    Observable<BaseResponse<TodayIncomeBean>> getTodayIncome(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     * 收益统计界面
     */
    @FormUrlEncoded
    @POST("api/user/IncomeStatistics")
    Observable<BaseResponse<AccountDetailMoneyBean>> getAccountDetailMoney(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 明细获取
     */
    @FormUrlEncoded
    @POST("api/user/accountDetails")
    Observable<BaseResponse<List<AccountDetailListBean>>> getAccountDetailList(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 我的信息获取
     */
    @FormUrlEncoded
    @POST("api/user/profile")
    Observable<BaseResponse<LoginBean.UserinfoBean>> getUserInfo(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 提现功能
     */
    @FormUrlEncoded
    @POST("api/with_drawal")
    Observable<BaseResponse<BaseBean>> getWithdrawAlipay(@FieldMap Map<String, String> queries);

    /**
     * 获取推广团队数量
     */
    @FormUrlEncoded
    @POST("api/organizer/totalTeamSize")
    Observable<BaseResponse<MyTeamBean>> getTeamSumMember(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 获取我收益数量
     */
    @FormUrlEncoded
    @POST("api/create_wechat_withdrawals")
    Observable<BaseResponse<BaseBean>> getMyIncome(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     * 获取我的团队里面的首位开通vip数量
     */
    @FormUrlEncoded
    @POST("api/organizer/directMembers")
    Observable<BaseResponse<MyTeamFirstVipBean>> getFirstVip(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 获取我的团队里面的今日开通vip数量
     */
    @FormUrlEncoded
    @POST("api/organizer/directMembersToday")
    Observable<BaseResponse<MyTeamFirstVipBean>> getTodayFirstVip(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 获取我直接下级总监
     */
    @FormUrlEncoded
    @POST("api/organizer/numberOfDirectorsDirectlyUnderMe")
    Observable<BaseResponse<MyTeamBean>> getDirectZongJian(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     * 获取头部：有效一级好友 有效二级好友
     */
    @FormUrlEncoded
    @POST("api/organizer/effectiveFirstClassFriends")
    Observable<BaseResponse<InviteFriendBean>> getInviteFriendVipFirst(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * Second of three calls, with getInviteFriendVipFirst above and getInviteFriendVipUpGrade
     * below, that differ only in path and all parse into InviteFriendBean. Nothing in the reply's
     * type tells which path produced it. Code that shares one handler among these calls must
     * therefore keep track of which method it subscribed to. The map is sent without further
     * encoding.
     */
    @FormUrlEncoded
    @POST("api/organizer/secondLevelEffectiveFriends")
    Observable<BaseResponse<InviteFriendBean>> getInviteFriendVipSecond(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * Upgrade member of the same three-call group. Because the response type is identical across
     * the group, pointing this method at another group path would still compile and parse without
     * error. A wrong path would show up only in the numbers returned, so check the path string
     * itself when changing it.
     */
    @FormUrlEncoded
    @POST("api/organizer/upgradeDirector")
    Observable<BaseResponse<InviteFriendBean>> getInviteFriendVipUpGrade(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     * 获取头部：下属 下属总监 下属升级 下属普通会员
     */

    @FormUrlEncoded
    @POST("api/organizer/subordinateDirector")
    Observable<BaseResponse<InviteFriendBean>> getInviteFriendSubFirst(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * Second-level member of the subordinate group headed by getInviteFriendSubFirst. All six
     * invite-friend calls return InviteFriendBean, and each sends its map pre-encoded. Values must
     * be percent-encoded by the caller exactly as for the Vip group above.
     */
    @FormUrlEncoded
    @POST("api/organizer/twoLevelDirector")
    Observable<BaseResponse<InviteFriendBean>> getInviteFriendSubSecond(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * Upgrade member of the subordinate group. With Retrofit's rx adapter, a network failure or a
     * non-2xx HTTP status reaches the subscriber through onError as an exception, so no
     * BaseResponse is built. A reply with a 2xx status is parsed and passed to onNext even when
     * its BaseResponse carries one of the server's own error codes. Such codes have to be checked
     * by the subscriber.
     */
    @FormUrlEncoded
    @POST("api/organizer/upgradeGeneralManager")
    Observable<BaseResponse<InviteFriendBean>> getInviteFriendSubUpGrade(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     * 获取我的好友
     */
    @FormUrlEncoded
    @POST("api/getApprenticeList")
    Observable<BaseResponse<List<InviteFriendMyFriendBean>>> getInviteFriendMyFriend(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     * Parses the reply into CheckVersionBean and sends the map pre-encoded. Like every path here,
     * "api/version" has no leading slash, so Retrofit appends it to the base URL's path. A base
     * URL whose path is /v1/ gives /v1/api/version, while "/api/version" would replace the path
     * and give /api/version.
     */
    @FormUrlEncoded
    @POST("api/version")
    Observable<BaseResponse<CheckVersionBean>> checkVersion(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     * 获取我直接下级总经理数量
     */
    @FormUrlEncoded
    @POST("api/organizer/numberOfGeneralManagersDirectlyUnderMe")
    Observable<BaseResponse<MyTeamBean>> getMyManagerNum(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 统计今日升级会员
     */
    @FormUrlEncoded
    @POST("api/organizer/todayMembersNative")
    Observable<BaseResponse<MyTeamBean>> getTodaySumVip(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 统计昨日升级会员
     */
    @FormUrlEncoded
    @POST("api/organizer/yesterdayMembership")
    Observable<BaseResponse<MyTeamBean>> getYesterdaySumVip(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     * 首页推广提现记录
     */
    @FormUrlEncoded
    @POST("api/withdrawals_info")
    Observable<BaseResponse<List<WithdrawRecordBean>>> getWithdrawRecordList(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 获取马良悬赏sdk的token
     */
    @FormUrlEncoded
    @POST("api/molibx/get")
    Observable<BaseResponse<SDKTokenBean>> getSDKToken(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 获取马良悬赏的任务记录
     */
    @FormUrlEncoded
    @POST("api/task/record")
    Observable<BaseResponse<List<MlbxTaskRecordBean>>> getMlbxTaskRecord(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 放弃马良悬赏的任务
     */
    @FormUrlEncoded
    @POST("api/task/give_up")
    Observable<BaseResponse<BaseBean>> giveUpMlbxTask(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 获取马良悬赏任务的总奖励
     */
    @FormUrlEncoded
    @POST("api/game/total_reward")
    Observable<BaseResponse<MlbxTotalMoneyBean>> getTotalMoney(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     * 发布页面信息
     */
    @FormUrlEncoded
    @POST("api/postInfo")
    Observable<BaseResponse<SpinnerInfoBean>> getSpinnerInfo(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 任务大厅-第一次请求
     */
    @FormUrlEncoded
    @POST("api/task/getTaskListFirst")
    Observable<BaseResponse<List<HomeHallListBean>>> getHomeHallList_unLogin(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 任务大厅列表
     */
    @FormUrlEncoded
    @POST("api/getTaskList")
    Observable<BaseResponse<List<HomeHallListBean>>> getHomeHallList(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 任务大厅列表-精选推荐
     */
    @FormUrlEncoded
    @POST("api/recommendList")
    Observable<BaseResponse<List<HomeArticleBean>>> getHotList(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     * 任务大厅列表-最新发布
     */
    @FormUrlEncoded
    @POST("api/articleList")
    Observable<BaseResponse<List<HomeArticleBean>>> getArticleList(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 任务大厅列表-置顶
     */
    @FormUrlEncoded
    @POST("api/topList")
    Observable<BaseResponse<List<HomeArticleBean>>> getTopList(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 任务大厅列表筛选项
     */
    @FormUrlEncoded
    @POST("api/task/filterTypeNative")
    Observable<BaseResponse<HomeFilterBean>> getHomeFilter(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 首页推荐广告位
     */
    @FormUrlEncoded
    @POST("api/advertisement/get")
    Observable<BaseResponse<List<HomeRecommendBean>>> getHomeRecommend(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 首页推广 首页推广sdk广告位获取参数
     */
    @FormUrlEncoded
    @POST("api/advertisement/get")
    Observable<BaseResponse<List<HomeAdSpinnerBean>>> getHomeSpinner(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 获取七牛云上传token
     */
    @FormUrlEncoded
    @POST("api/up/getTokenNative")
    Observable<BaseResponse<QiNiuTokenBean>> getQiNiuToken(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 获取长连接
     */
    @FormUrlEncoded
    @POST("api/chat/getConnect")
    Observable<BaseResponse<ConnectAddrBean>> getConnectAddr(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 获取我的收藏
     */
    @FormUrlEncoded
    @POST("api/favoriteList")
    Observable<BaseResponse<List<HomeArticleBean>>> getMyStoreList(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 资讯收藏
     */
    @FormUrlEncoded
    @POST("api/doLike")
    Observable<BaseResponse<LikeBean>> getLike(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 任务信息查看
     */
    @FormUrlEncoded
    @POST("api/taskInfo")
    Observable<BaseResponse<TaskDetailBean>> getTaskDetail(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     * 接受任务
     */
    @FormUrlEncoded
    @POST("api/getTask")
    Observable<BaseResponse<List<BaseBean>>> receiveTask(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 任务 放弃任务
     */
    @FormUrlEncoded
    @POST("api/task/abandonMission")
    Observable<BaseResponse<BaseBean>> giveUpTask(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 任务 重新领取
     */
    @FormUrlEncoded
    @POST("api/task/reGet")
    Observable<BaseResponse<List<BaseBean>>> reGetTask(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 任务 重新上传
     */
    @FormUrlEncoded
    @POST("api/task/editData")
    Observable<BaseResponse<List<BaseBean>>> reSubmitTask(@FieldMap Map<String, String> queries);

    /**
     * 任务 提交任务
     */
    @FormUrlEncoded
    @POST("api/pushData")
    Observable<BaseResponse<List<BaseBean>>> submitTask(@FieldMap Map<String, String> queries);

    /**
     * 获取我的任务
     */
    @FormUrlEncoded
    @POST("api/getUserTaskList")
    Observable<BaseResponse<List<TaskRecordBean>>> getTaskRecord(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     * 获取自有任务列表
     */
    @FormUrlEncoded
    @POST("api/task/list")
    Observable<BaseResponse<TaskListBean>> getTaskList(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 请求投诉
     */
    @FormUrlEncoded
    @POST("api/chat/complaint")
    Observable<BaseResponse<BaseBean>> sendComplaint(@FieldMap Map<String, String> queries);


    /**
     * 发送消息
     */
    @FormUrlEncoded
    @POST("api/chat/send")
    Observable<BaseResponse<ReceiveMsgBean>> sendMsg(@FieldMap Map<String, String> queries);


    /**
     * 获取消息列表
     */
    @FormUrlEncoded
    @POST("api/chat/getNewMessageList")
    Observable<BaseResponse<List<ReceiveMsgBean>>> getNewMessageList(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     * 修改资料
     */
    @FormUrlEncoded
    @POST("api/user/setUserInfo")
    Observable<BaseResponse<BaseBean>> modifyInfo(@FieldMap Map<String, String> queries);


    /**
     * 获取客服信息
     */
    @FormUrlEncoded
    @POST("api/chat/customerService")
    Observable<BaseResponse<CustomerInfoBean>> getCustomerInfo(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     * 获取最小未读消息id
     */
    @FormUrlEncoded
    @POST("api/chat/getMinUnReadId")
    Observable<BaseResponse<MinUnReadIdBean>> getMinUnReadId(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 获取未读消息列表
     */
    @FormUrlEncoded
    @POST("api/chat/getUnReadList")
    Observable<BaseResponse<List<UnReadListBean>>> getUnReadList(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 升级 大牛
     */
    @FormUrlEncoded
    @POST("api/user/danielUpgrade")
    Observable<BaseResponse<DaNiuBean>> upToDaNiu(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 大牛进度
     */
    @FormUrlEncoded
    @POST("api/user/danielProgress")
    Observable<BaseResponse<DaNiuBean>> getDaNiuProgress(@FieldMap(encoded = true) Map<String, String> queries);

    /**
     * 所有的聊天 列表
     */
    @FormUrlEncoded
    @POST("api/chat/getNewSession")
    Observable<BaseResponse<List<ChatListBean>>> getChatList(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     * 获取单个会话
     */
    @FormUrlEncoded
    @POST("api/chat/getSession")
    Observable<BaseResponse<ChatListBean>> getSession(@FieldMap(encoded = true) Map<String, String> queries);


    /**
     * 删除会话
     */
    @FormUrlEncoded
    @POST("api/chat/removeSession")
    Observable<BaseResponse<BaseBean>> delSession(@FieldMap(encoded = true) Map<String, String> queries);

}
