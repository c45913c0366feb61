package com.obmevo.hc.driver.base.rx;

import com.obmevo.hc.driver.base.BsResponse;
import com.obmevo.hc.driver.base.rx.exception.ActionException;
import com.obmevo.hc.driver.base.rx.exception.FailException;
import com.obmevo.hc.driver.base.rx.exception.LoginException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;

/** RxResponse.handResult: code "login" wins over status; status 1 data, 0 refusal, -2 action, others nothing. */
@RunWith(RobolectricTestRunner.class)
public class RxResponseTest {

    @Test
    public void statusAndCodeDecideTheOutcome() {
        TestSubscriber<String> ok = hand(1, null, "data");
        ok.assertValue("data");
        ok.assertCompleted();

        assertError(hand(0, null, null), FailException.class, "refused");
        assertError(hand(-2, null, null), ActionException.class, "refused");
        assertError(hand(1, "login", "data"), LoginException.class, null);

        TestSubscriber<String> other = hand(2, null, "data");
        other.assertNoValues();
        other.assertNoErrors();
        other.assertCompleted();
    }

    private static TestSubscriber<String> hand(int status, String code, String data) {
        BsResponse<String> response = new BsResponse<>();
        response.status = status;
        response.code = code;
        response.info = "refused";
        response.returnX = data;
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        Observable.just(response).compose(RxResponse.<String>handResult()).subscribe(subscriber);
        return subscriber;
    }

    private static void assertError(TestSubscriber<String> subscriber, Class<? extends Throwable> type, String message) {
        subscriber.assertNoValues();
        subscriber.assertError(type);
        assertEquals(message, subscriber.getOnErrorEvents().get(0).getMessage());
    }
}
