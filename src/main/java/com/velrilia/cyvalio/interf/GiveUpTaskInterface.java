package com.velrilia.cyvalio.interf;

public interface GiveUpTaskInterface {
    /**
     * Takes an int id, while MlbxTaskRecordContract.giveUpTask takes a String task_id.
     */
    void giveUpTask(int id);
}
