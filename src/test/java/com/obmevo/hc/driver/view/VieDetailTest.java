/*
 * Robolectric tests of the order-grab detail screen: opening it from the grab list and grabbing
 * successfully, being refused after another driver took the order first, and being sent to the
 * deposit page. Each test starts the service with Screens.startService and acts as a driver
 * identified by phone number. The detail opens either from a list tap or from a hand-built Intent
 * carrying order_id. grabAs competes for an order through the server API directly, and detail
 * waits until the screen has loaded before any view is read or clicked.
 */
package com.obmevo.hc.driver.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.Screens;
import com.obmevo.hc.driver.activity.MainActivity;
import com.obmevo.hc.driver.activity.OrderDetailActivity;
import com.obmevo.hc.driver.activity.VieDetailActivity;
import com.obmevo.hc.driver.base.rx.RxResponse;
import com.obmevo.hc.driver.constant.ApkConstant;
import com.obmevo.hc.driver.model.bean.response.VieBean;
import com.obmevo.hc.driver.util.PostUtil;
import com.obmevo.hc.driver.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VieDetailTest {

    /** Another driver grabs the order. */
    static void grabAs(String phone, String orderId) {
        // The request starts from PostUtil's base map, with the other account, its password and
        // the order id added on top.
        HashMap<String, Object> map = PostUtil.getBaseMap();
        map.put("_account", phone);
        map.put("_password", "123456");
        map.put("order_id", orderId);
        // toBlocking().lastOrDefault(null) holds the test until the call completes, so the order
        // is already taken when the next step runs; an empty stream yields null instead of
        // throwing.
        App.getServerApi().vie(map).compose(RxResponse.<Void>handResult()).toBlocking().lastOrDefault(null);
    }

    static Activity detail(Intent intent) {
        Activity vie = Screens.follow(intent);
        // tv_name gaining text marks the loaded detail, so callers never act on an empty screen.
        QiangFragmentTest.until(() -> ((TextView) vie.findViewById(R.id.tv_name)).length() > 0);
        return vie;
    }

    @Test
    public void grabSucceedsAndTheRowLeavesTheList() throws Exception {
        Screens.startService();
        MainActivity main = QiangFragmentTest.ordersPage("13800000001");
        main.findViewById(R.id.ll_qd).performClick();
        // rows is given the expected count of two before the first row is tapped.
        QiangFragmentTest.rows(main, MainVieFragment.class, 2);
        QiangFragmentTest.tap(QiangFragmentTest.list(main, MainVieFragment.class), 0);
        // The tap starts the detail for a result, and Robolectric does not carry that result back
        // on its own, so it is handed to main further down.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity vie = detail(request.intent); // r1
        assertTrue(Screens.describe(vie).contains("郑先生 | 13900000077"));
        assertEquals(3, ((RecyclerView) vie.findViewById(R.id.rv)).getAdapter().getItemCount()); // header, 2 cars
        assertTrue(vie.findViewById(R.id.btn_vie).isClickable());
        vie.findViewById(R.id.btn_vie).performClick();
        // The grab is asynchronous, so the test polls until the activity finishes before checking
        // its result code and toast.
        QiangFragmentTest.until(vie::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(vie).getResultCode());
        assertEquals("恭喜您抢单成功!请在行程页查看该订单", ShadowToast.getTextOfLatestToast());

        // Feeding the detail's code and intent back to main is what should drop the grabbed row,
        // leaving only r2, with the pager still on page 0.
        shadowOf(main).receiveResult(request.intent, shadowOf(vie).getResultCode(), shadowOf(vie).getResultIntent());
        assertEquals(List.of("r2"), QiangFragmentTest.rows(main, MainVieFragment.class, 1));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
    }

    /** Taken meanwhile: the refusal shows, the detail reloads and can't be grabbed; the route labels open the route view. */
    @Test
    public void grabRefusedLeavesTheOrder() throws Exception {
        Screens.startService();
        Screens.signIn("13800000001", "123456");
        // Opened directly by order id, without going through the list.
        Activity vie = detail(new Intent(RuntimeEnvironment.getApplication(), VieDetailActivity.class).putExtra("order_id", "r1"));
        vie.findViewById(R.id.tv_location_through).performClick();
        Intent route = shadowOf(vie).getNextStartedActivity();
        // The class name, the state extra and the loaded bean's id are joined into one string, so
        // a single failure message shows all three.
        assertEquals(OrderDetailActivity.class.getName() + " 2 r1", route.getComponent().getClassName() + " "
                + route.getIntExtra("state", 0) + " " + ((VieBean) route.getParcelableExtra("base_load_bean")).get_id());

        // The competing grab happens after the detail has loaded, so this screen still offers the
        // order when its button is clicked.
        grabAs("13800000002", "r1");
        Screens.run(0);
        vie.findViewById(R.id.btn_vie).performClick();
        QiangFragmentTest.until(() -> !vie.findViewById(R.id.btn_vie).isClickable());
        assertEquals("手慢了,该订单已被抢走", ShadowToast.getTextOfLatestToast());
        // Both must be false: the button stays unclickable and, unlike a successful grab, the
        // activity keeps running.
        assertFalse(vie.findViewById(R.id.btn_vie).isClickable() || vie.isFinishing());
    }

    @Test
    public void driverWithoutDepositIsSentToTheDepositPage() throws Exception {
        Screens.startService();
        Screens.signIn("13800000003", "123456");
        Activity vie = detail(new Intent(RuntimeEnvironment.getApplication(), VieDetailActivity.class).putExtra("order_id", "r3"));
        vie.findViewById(R.id.btn_vie).performClick();
        QiangFragmentTest.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The support AlertDialog puts its title in appcompat's alertTitle view, which is why that
        // id is used instead of android.R.id.title.
        assertEquals("缴纳保证金", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("您还没有缴纳保证金,缴纳后才能抢单,是否现在缴纳?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(0);
        Intent web = shadowOf(vie).getNextStartedActivity();
        // The positive button must open WXEntryActivity with the deposit page from ApkConstant as
        // its url extra.
        assertEquals(WXEntryActivity.class.getName() + " " + ApkConstant.WEB_PROMISE_MONEY_ADD,
                web.getComponent().getClassName() + " " + web.getStringExtra("url"));
    }
}
