package com.velrilia.cyvalio.constant;

/**
 * Description: 常量
 */

public class MyConstants {

    /**
     * 为 true 时，未登录点客服直接打开手机号登录；为 false 时要连点 6 次
     */
    public static final boolean isDebug = false;

    // app 服务器的地址（本构建里是本机上的 stub server）
    public static final String BASE_SERVER_IP = "http://127.0.0.1:18480/";

    // 七牛上传的域名（本构建里是本机上的 stub server，走 http）
    public static final String UPLOAD_HOST = "127.0.0.1:18480";

    // 上传后文件的访问地址前缀：IMG_HOST + key
    public static final String IMG_HOST = BASE_SERVER_IP;

    /**
     * Mlbx 任务页的前缀，用法：BASE_SERVER_IP_MLBX_TASK + "taskSinglePage?..."；同一台服务器
     */
    public static final String BASE_SERVER_IP_MLBX_TASK = BASE_SERVER_IP;

    // 用户协议
    public static final String USER_AGREEMENT = BASE_SERVER_IP + "web/agreement.html";

    // 隐私服务
    public static final String SECRET_SERVICE = BASE_SERVER_IP + "web/privacy.html";

    // 发布任务的网页
    public static final String LOCAL_WEB_URL = BASE_SERVER_IP + "web/publish.html";

    /**
     * 发布端 app 的下载信息，POST，返回 MagicPushInfoBean {message, data{version_name, apk_url}}
     */
    public static final String NEW_APP = BASE_SERVER_IP + "web/newApp";

    // 排行榜
    public static final String LIST_MONEY = BASE_SERVER_IP + "web/ranking.html";

    // 邀请链接，复制时后面接 "?id=" + 邀请码
    public static final String COPY_LINK = BASE_SERVER_IP + "wx/sharePage.html";
}
