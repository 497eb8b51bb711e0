/*
 * Declares the interfaces for editing profile fields and for fetching an upload token. Each call
 * has a Model twin that takes a raw Map and a typed Subscriber. The modify failure keeps the
 * Throwable and an int type, while the token failure carries only a message.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.QiNiuTokenBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.Map;

import rx.Subscriber;

public class ModifyInfoContract {

    public interface View extends IView {
        void modifyInfoSuccess(BaseBean bean);

        void modifyInfoFail(Throwable e, int type, String msg);

        void getQiNiuTokenSuccess(QiNiuTokenBean bean);

        void getQiNiuTokenFail(String msg);
    }

    public interface Presenter {
        /**
         * Takes four Strings in the order avatar, nickname, sex, sign. The compiler cannot
         * catch a swap.
         */
        void modifyInfo(String avatar, String nickname, String sex, String sign);

        /**
         * getQiNiuToken takes no arguments; its token or failure message comes back through the
         * View pair above.
         */
        void getQiNiuToken();
    }

    public interface Model extends IModel {
        void modifyInfo(Map userMap, Subscriber<BaseBean> subscriber);

        void getQiNiuToken(Map userMap, Subscriber<QiNiuTokenBean> subscriber);
    }
}
