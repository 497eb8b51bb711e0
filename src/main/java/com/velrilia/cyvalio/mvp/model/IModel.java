/*
 * Each contract Model shown extends this pair of RxJava subscription calls.
 */
package com.velrilia.cyvalio.mvp.model;

import rx.Subscription;

public interface IModel {
    void unSubscribe();
    void addSubscribe(Subscription subscription);
}
