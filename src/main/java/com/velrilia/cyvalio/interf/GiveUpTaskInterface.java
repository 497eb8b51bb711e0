package com.velrilia.cyvalio.interf;

public interface GiveUpTaskInterface {
    /**
     * Takes an int id, while MlbxTaskRecordContract.giveUpTask takes a String requestId.
     */
    void giveUpTask(int id);
}
