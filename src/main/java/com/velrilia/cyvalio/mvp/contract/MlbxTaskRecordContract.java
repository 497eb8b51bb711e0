package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.MlbxTaskRecordBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MlbxTaskRecordContract {
    public interface View extends IView {

        void getTaskRecordSuccess(List<MlbxTaskRecordBean> recordBeans);

        void getTaskRecordFail(Throwable e, int type, String msg);

        void giveUpTaskSuccess(BaseBean bean);
    }

    public interface Presenter {
        /**
         * Argument order is status, last_id, page, page_size. The three ints are not checked against
         * each other.
         */
        void getTaskRecordList(int status, String last_id, int page, int page_size);

        /**
         * task_id is a String here, unlike GiveUpTaskInterface.giveUpTask, which takes an int
         * id.
         */
        void giveUpTask(String task_id);
    }

    public interface Model extends IModel {

        void getTaskRecordList(Map map, Subscriber<List<MlbxTaskRecordBean>> subscriber);

        void giveUpTask(Map map, Subscriber<BaseBean> subscriber);

    }
}
