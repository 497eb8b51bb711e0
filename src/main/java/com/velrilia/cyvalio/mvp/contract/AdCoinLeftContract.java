package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.Map;

import rx.Subscriber;

/**
 * gold_coin_num is the only input. The outcome is either a BaseBean on success or just a message on
 * failure.
 */
public class AdCoinLeftContract {
    public interface View extends IView {
        void confirmExchangeSuccess(BaseBean bean);

        void confirmExchangeFailed(String msg);
    }

    public interface Presenter {
        void confirmExchange(String gold_coin_num);
    }

    public interface Model extends IModel {
        void confirmExchange(Map map, Subscriber<BaseBean> subscriber);
    }
}
