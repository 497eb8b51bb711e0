package com.velrilia.cyvalio.mvp.contract;

import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.TaskRecordBean;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.model.IModel;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Task record contract. The list is paged by currentpage and num, and state is passed along with
 * them.
 */
public class TaskRecordContract {
    public interface Presenter {
        void getTaskRecordList(int state, int num, int currentpage);

        /**
         * Giving up a task takes an int id, and only success has a view callback.
         */
        void giveUpTask(int id);
    }

    public interface View extends IView {
        void getTaskRecordSuccess(List<TaskRecordBean> data);

        void getTaskRecordFail(Throwable ex, int code, String msg);

        void  giveUpTaskSuccess(BaseBean data);

    }

    public interface Model extends IModel {
        void getTaskRecordList(Map map, Subscriber subscriber);

        void giveUpTask(Map map, Subscriber subscriber);
    }
}
