/*
 * Declares the roles for a paged withdrawal record list. The presenter takes a page number and a
 * page size as ints. The view receives either a list of records or a failure with throwable, code
 * and message.
 */
package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.WithdrawRecordBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class WithdrawRecordContract {
    public interface Presenter{
        void getWithdrawRecordList(int currentPage, int num);
    }

    public interface View extends IView{
        void getWithdrawRecordSuccess(List<WithdrawRecordBean> data);
        void getWithdrawRecordFailed(Throwable ex, int code, String msg);

    }

    public interface Model extends IModel{
        void getWithdrawRecordList(Map map, Subscriber subscriber);
    }
}
