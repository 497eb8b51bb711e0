/*
 * Declares the roles for two withdrawal routes. Each route has a presenter call and a model call
 * taking a parameter map and an RxJava subscriber. Each also has paired success and failure
 * callbacks on the view, and the failure callbacks receive the throwable, a code and a message.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.Map;

import rx.Subscriber;

public class WithdrawContract {
    /**
     * An Alipay withdrawal also needs payname and alipay, while a WeChat withdrawal needs only
     * the money.
     */
    public interface Presenter{
        //微信提现
        void getWxWithdraw(String money);
        //支付宝提现
        void getAlipayWithdraw(String money, String payname, String alipay);
    }
    public interface View extends IView{
        /**
         * Both routes return a single BaseBean on success rather than a list.
         */
        void getWxWithdrawSuccess(BaseBean data);
        void getWxWithdrawFail(Throwable ex, int code, String msg);

        void getAlipayWithdrawSuccess(BaseBean data);
        void getAlipayWithdrawFail(Throwable ex, int code, String msg);
    }
    public interface Model extends IModel{
        void getWxWithdraw(Map map, Subscriber subscriber);
        void getAlipayWithdraw(Map map, Subscriber subscriber);
    }
}
