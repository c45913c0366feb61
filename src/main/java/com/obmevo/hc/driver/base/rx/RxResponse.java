/*
 * Turns a stream of BsResponse envelopes into a stream of their payloads, mapping each envelope's
 * code and status to data, an error or nothing. The four public transformers are applied with
 * compose(): handResult and handResultIo emit the payload itself, while handList and handListIo
 * wrap it with the paging counts in a BsList. The Io variants then also compose RxIo.io2main. Both
 * private mappers check in the same order, so a login code wins over any status.
 * WeddingCarSubscriber branches on the exception type these mappers produce.
 */
package com.obmevo.hc.driver.base.rx;

import android.text.TextUtils;

import com.obmevo.hc.driver.base.BsList;
import com.obmevo.hc.driver.base.BsResponse;
import com.obmevo.hc.driver.base.rx.exception.ActionException;
import com.obmevo.hc.driver.base.rx.exception.FailException;
import com.obmevo.hc.driver.base.rx.exception.LoginException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 对BsResponse进行预处理
 */

public class RxResponse {

    /**
     * Same mapping as handResult, with io2main composed after unwrapping, so the scheduler change
     * applies to the payload stream.
     */
    public static <T> Observable.Transformer<BsResponse<T>, T> handResultIo() {
        return new Observable.Transformer<BsResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<BsResponse<T>> bsResponseObservable) {
                return hand(bsResponseObservable).compose(RxIo.<T>io2main());
            }
        };
    }

    public static <T> Observable.Transformer<BsResponse<T>, T> handResult() {
        return new Observable.Transformer<BsResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<BsResponse<T>> bsResponseObservable) {
                return hand(bsResponseObservable);
            }
        };
    }

    public static <T> Observable.Transformer<BsResponse<T>, BsList<T>> handListIo() {
        return new Observable.Transformer<BsResponse<T>, BsList<T>>() {
            @Override
            public Observable<BsList<T>> call(Observable<BsResponse<T>> bsResponseObservable) {
                return handList(bsResponseObservable).compose(RxIo.<BsList<T>>io2main());
            }
        };
    }

    public static <T> Observable.Transformer<BsResponse<T>, BsList<T>> handList() {
        return new Observable.Transformer<BsResponse<T>, BsList<T>>() {
            @Override
            public Observable<BsList<T>> call(Observable<BsResponse<T>> bsResponseObservable) {
                return handList(bsResponseObservable);
            }
        };
    }

    private static <T> Observable<T> hand(Observable<BsResponse<T>> observable) {
        return observable.flatMap(new Func1<BsResponse<T>, Observable<T>>() {
            @Override
            public Observable<T> call(BsResponse<T> bean) {
                // Checks run in a fixed order. A code of login errors with LoginException even
                // when status is 1. Status 1 emits returnX, 0 gives FailException(info), and -2
                // gives ActionException(info). Any other status, such as 2, completes with no
                // item, so the subscriber's onNext never runs. A null bean throws here, and
                // flatMap turns that into onError, unlike handList.
                return TextUtils.equals("login", bean.code) ? Observable.<T>error(new LoginException()) : (
                        bean.status == 1 ? handData(bean.returnX) : (
                                bean.status == 0 ? Observable.<T>error(new FailException(bean.info)) : (
                                        bean.status == -2 ? Observable.<T>error(new ActionException(bean.info)) : Observable
                                                .<T>empty()))) ;
            }
        });
    }

    private static <T> Observable<BsList<T>> handList(Observable<BsResponse<T>> observable) {
        return observable.flatMap(new Func1<BsResponse<T>, Observable<BsList<T>>>() {
            @Override
            public Observable<BsList<T>> call(BsResponse<T> bean) {
                Observable<BsList<T>> result;
                // A null envelope completes empty instead of failing. Paging fields are copied
                // before the status check, so a status-1 response still emits them when returnX is
                // null.
                if (bean != null) {
                    BsList<T> t = new BsList<>();
                    t.page_rows = bean.page_rows;
                    t.page_totals = bean.page_totals;
                    t.page_pages = bean.page_pages;
                    t.list = bean.returnX;
                    result = TextUtils.equals("login", bean.code) ? Observable.<BsList<T>>error(new LoginException()) : (
                            bean.status == 1 ? handData(t) : (
                                    bean.status == 0 ? Observable.<BsList<T>>error(new FailException(bean.info)) : (
                                            bean.status == -2 ? Observable.<BsList<T>>error(new ActionException(bean.info)) : Observable
                                                    .<BsList<T>>empty())));
                } else {
                    result = Observable.empty();
                }
                return result;
            }
        });
    }

    /**
     * Emits t once and then completes on each subscription. An exception thrown from the
     * subscriber's onNext or onCompleted is caught and passed to onError.
     */
    private static <T> Observable<T> handData(final T t) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(t);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
