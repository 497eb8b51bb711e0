/*
 * Callbacks for one file operation: start, success with a File, or error.
 */
package com.velrilia.cyvalio.interf;

import java.io.File;

public interface LubanInterface {
    void onError(Throwable e);

    void onSuccess(File file);

    void onStart();

}
