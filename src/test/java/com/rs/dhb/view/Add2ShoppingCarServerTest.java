/*
 * Runs the dialog against a local OrderServer on a free port. C.BaseUrl is pointed at the server
 * before each test, and the server is stopped after. Requests go out on RequestUtil's worker
 * threads, so the tests wait for the result toast with waitFor. They then check the server's
 * recorded cart, its follow state and its request count, and that failed input checks send
 * nothing.
 */
package com.rs.dhb.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.rs.dhb.R;
import com.rs.dhb.config.C;
import com.rs.dhb.stub.OrderServer;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Add to cart and follow, against the ordering server stand-in started here.
 */
public class Add2ShoppingCarServerTest extends DialogTestBase {

    private OrderServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. The static BaseUrl must be set before a dialog
        // is opened so that its requests reach this server.
        server = OrderServer.start(0);
        C.BaseUrl = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void add(Add2ShoppingCarDialog d) throws InterruptedException {
        // Resetting first keeps an earlier success toast from ending the wait at once.
        ShadowToast.reset();
        d.addSpCar.performClick();
        waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the cart animation
    }

    @Test
    public void addsToCartAndShowsTheServersCount() throws Exception {
        Add2ShoppingCarDialog d = open(TWO_GROUPS);
        add(d);
        // The activity sets its title from the dialog's code 9999 callback, so the title is the
        // cart count the server returned: 1, then 2.
        assertEquals("1", controller.get().getTitle().toString());
        tap(d.gg1_cv, 1); // A2,B1
        d.unitV.performClick();
        add(d);
        assertEquals("2", controller.get().getTitle().toString());

        // The list is taken in the server's value order, and the asserts expect the order in which
        // the items were added.
        List<JsonObject> cart = List.copyOf(server.cart().values());
        assertEquals(2, cart.size());
        assertEquals("p1", cart.get(0).get("price_id").getAsString());
        assertEquals("A1,B1", cart.get(0).get("options_id").getAsString());
        // The quantity "2" typed in the field arrives at the server as "2.0".
        assertEquals("2.0", cart.get(0).get("number").getAsString());
        assertEquals("base_units", cart.get(0).get("units").getAsString());
        assertEquals("p2", cart.get(1).get("price_id").getAsString());
        assertEquals("container_units", cart.get(1).get("units").getAsString());
        // The latest dialog is the loading dialog, which is dismissed once the reply arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
    }

    @Test
    public void addRefusesBeforeAnyRequest() {
        Add2ShoppingCarDialog d = open(TWO_GROUPS);
        d.editV.setNum("");
        d.addSpCar.performClick();
        assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
        d.editV.setNum("0");
        d.addSpCar.performClick();
        assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
        d.editV.setNum("1");
        d.addSpCar.performClick();
        // A quantity of 1 is below the minimum of 2 base units, so the toast names the minimum.
        assertEquals("起订量为2.0件", ShadowToast.getTextOfLatestToast());
        Add2ShoppingCarDialog tea = open(ONE_GROUP);
        tap(tea.gg1_cv, 1); // C2 shows packs: 1 pack is under the minimum of 1 box = 20 packs
        tea.addSpCar.performClick();
        assertEquals("小于起订量", ShadowToast.getTextOfLatestToast());
        d.unitV.performClick(); // 0.1 box = 1.2 pieces
        d.editV.setNum("0.1");
        d.addSpCar.performClick();
        assertEquals("小于起订量", ShadowToast.getTextOfLatestToast());

        // With the first setting at F the client may not see prices, so even a valid quantity is
        // refused.
        settings("F", "T");
        d.editV.setNum("1");
        d.addSpCar.performClick();
        assertEquals("无法查看商品订货价，禁止加入购物车", ShadowToast.getTextOfLatestToast());
        // No check in this test ever reached the network.
        assertEquals(0, server.requests());
    }

    @Test
    public void followsAndUnfollows() throws Exception {
        // Following and unfollowing each toggle the button's selected state and its icon, and the
        // server records the change for goods "100".
        Add2ShoppingCarDialog d = open(TWO_GROUPS);
        d.gzBtn.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.gzBtn.isSelected());
        assertEquals(R.drawable.like2, shadowOf(d.gzBtn.getCompoundDrawables()[0]).getCreatedFromResId());
        assertTrue(server.isFollowed("100"));

        d.gzBtn.performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.gzBtn.isSelected());
        assertEquals(R.drawable.like, shadowOf(d.gzBtn.getCompoundDrawables()[0]).getCreatedFromResId());
        assertFalse(server.isFollowed("100"));

        // With the server stopped, the request fails, so the loading dialog is shown and then
        // dismissed, the failure toast appears and the button keeps its unfollowed state.
        server.stop();
        d.gzBtn.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        waitFor(() -> "收藏失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
        assertFalse(d.gzBtn.isSelected());
    }
}
