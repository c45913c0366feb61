/*
 * Feeds single BsResponse values through RxResponse's handResult and handList transformers and
 * reads each outcome from a TestSubscriber. Status 1 gives the data, and a code of "login" gives a
 * LoginException even with status 1. Status 0 gives a FailException and status -2 an
 * ActionException. Both of these carry info as their message, and status 2 completes with no value
 * and no error. The last test subscribes a WeddingCarSubscriber with a progress dialog, to check
 * that the no-value case still closes the dialog.
 */
package com.obmevo.hc.driver.base.rx;

import android.app.Activity;

import com.obmevo.hc.driver.activity.TestActivity;
import com.obmevo.hc.driver.base.BsList;
import com.obmevo.hc.driver.base.BsResponse;
import com.obmevo.hc.driver.base.rx.exception.ActionException;
import com.obmevo.hc.driver.base.rx.exception.FailException;
import com.obmevo.hc.driver.base.rx.exception.LoginException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** RxResponse.handResult and handList: code "login" wins over status; status 1 data, 0 refusal, -2 action, others nothing. */
@RunWith(RobolectricTestRunner.class)
public class RxResponseTest {

    @Test
    public void statusAndCodeDecideTheOutcome() {
        TestSubscriber<String> ok = hand(1, null, "data");
        ok.assertValue("data");
        ok.assertCompleted();

        // response() always sets info to "refused", so this message check shows that the exception
        // takes the response's info.
        assertError(hand(0, null, null), FailException.class, "refused");
        assertError(hand(-2, null, null), ActionException.class, "refused");
        // The message is expected to be null: info is not passed on in the login case.
        assertError(hand(1, "login", "data"), LoginException.class, null);

        // Status 2 is a status other than 1, 0 and -2; the outcome is an empty completion rather
        // than an error.
        TestSubscriber<String> other = hand(2, null, "data");
        other.assertNoValues();
        other.assertNoErrors();
        other.assertCompleted();
    }

    /** handList: the same rules, the page figures kept with the data. */
    @Test
    public void listStatusAndCodeDecideTheOutcome() {
        TestSubscriber<BsList<String>> ok = handList(response(1, null, "data"));
        // Joining the two checks both in one assert: "data" from returnX and 2 from page_pages.
        assertEquals("data 2", ok.getOnNextEvents().get(0).list + " " + ok.getOnNextEvents().get(0).page_pages);
        assertError(handList(response(0, null, null)), FailException.class, "refused");
        assertError(handList(response(-2, null, null)), ActionException.class, "refused");
        assertError(handList(response(1, "login", "data")), LoginException.class, null);
        handList(response(2, null, "data")).assertNoValues();
    }

    /** A status that neither gives data nor fails still ends the request: its progress dialog goes. */
    @Test
    public void otherStatusDismissesTheProgressDialog() {
        Activity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        Observable.just(response(2, null, "data")).compose(RxResponse.<String>handResult())
                .subscribe(new WeddingCarSubscriber<String>(activity, true) {
                    @Override
                    protected void _succeed(String s) {
                    }
                });
        // Observable.just emits and completes during subscribe, so the dialog's state can be read
        // straight after it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static BsResponse<String> response(int status, String code, String data) {
        BsResponse<String> response = new BsResponse<>();
        response.status = status;
        response.code = code;
        response.info = "refused";
        response.returnX = data;
        // Every response gets 2 here, the figure the handList success case expects to find on its
        // BsList.
        response.page_pages = 2;
        return response;
    }

    private static TestSubscriber<String> hand(int status, String code, String data) {
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        Observable.just(response(status, code, data)).compose(RxResponse.<String>handResult()).subscribe(subscriber);
        return subscriber;
    }

    private static TestSubscriber<BsList<String>> handList(BsResponse<String> response) {
        TestSubscriber<BsList<String>> subscriber = new TestSubscriber<>();
        Observable.just(response).compose(RxResponse.<String>handList()).subscribe(subscriber);
        return subscriber;
    }

    /**
     * message may be null, as for LoginException; assertEquals compares the two nulls without
     * failing.
     */
    private static void assertError(TestSubscriber<?> subscriber, Class<? extends Throwable> type, String message) {
        subscriber.assertNoValues();
        subscriber.assertError(type);
        assertEquals(message, subscriber.getOnErrorEvents().get(0).getMessage());
    }
}
