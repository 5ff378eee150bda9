/*
 * Base for dialog tests that opens Add2ShoppingCarDialog by building Add2ShoppingCarActivity under
 * Robolectric with a goods JSON string in its launch Intent, then returns the newest dialog shown.
 * Tests share two pieces of state through it: the controller of the last opened activity, and the
 * static DhbApplication.config that settings overwrites. The other helpers work on the main
 * looper: tap clicks a chip and then idles, and waitFor keeps idling until a reply posted to that
 * looper makes its condition hold.
 */
package com.rs.dhb.view;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.google.gson.Gson;
import com.rs.dhb.base.app.DhbApplication;

import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Opens the dialog the way the app does: the launcher Activity with the goods JSON in its Intent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DialogTestBase {

    /** Two groups; price entries A1,B1 (3 tiers), A2,B1 (2 tiers), A2,B2 (none); A3 has no entry. */
    static final String TWO_GROUPS = """
            {"goods_id":"100","goods_name":"T恤","goods_model":"X1","goods_picture":"","goods_num":"编号100",
             "is_follow":"F","min_order":"2","order_units":"base_units","base_units":"件","container_units":"箱",
             "conversion_number":"12",
             "multi_data":[
              {"name":"颜色","options":[{"options_id":"A1","options_name":"红"},{"options_id":"A2","options_name":"蓝"},
                                       {"options_id":"A3","options_name":"绿"}]},
              {"name":"尺码","options":[{"options_id":"B1","options_name":"S"},{"options_id":"B2","options_name":"M"}]}],
             "options_data":[
              {"price_id":"p1","options_id":"A1,B1","whole_price":"10","selling_price":"15","available_number":"50",
               "number":"","units":"base_units","number_price":[{"start":"1","end":"9","price":"10"},
               {"start":"10","end":"99","price":"9"},{"start":"100","end":"","price":"8"}]},
              {"price_id":"p2","options_id":"A2,B1","whole_price":"12","selling_price":"17","available_number":"30",
               "number":"","units":"base_units","number_price":[{"start":"1","end":"49","price":"12"},
               {"start":"50","end":"","price":"11"}]},
              {"price_id":"p3","options_id":"A2,B2","whole_price":"13","selling_price":"18","available_number":"20",
               "number":"","units":"base_units","number_price":[]}]}
            """;

    /** One group; C1 has one tier and a default cart number, C2 none and is sold in base units. */
    static final String ONE_GROUP = """
            {"goods_id":"200","goods_name":"茶","goods_model":"","goods_picture":"file:///nowhere/tea.png",
             "goods_num":"编号200","is_follow":"T","min_order":"1","order_units":"container_units","base_units":"包",
             "container_units":"箱","conversion_number":"20",
             "multi_data":[{"name":"口味","options":[{"options_id":"C1","options_name":"绿茶"},
                                                    {"options_id":"C2","options_name":"红茶"}]}],
             "options_data":[
              {"price_id":"q1","options_id":"C1","whole_price":"30","selling_price":"40","available_number":"9",
               "number":"5","units":"container_units","number_price":[{"start":"1","end":"","price":"30"}]},
              {"price_id":"q2","options_id":"C2","whole_price":"35","selling_price":"45","available_number":"8",
               "number":"","units":"base_units","number_price":[]}]}
            """;

    /**
     * Set by open and replaced on each call, so it refers only to the activity opened last.
     */
    ActivityController<Add2ShoppingCarActivity> controller;

    Add2ShoppingCarDialog open(String goods) {
        // Activity setup alone may leave posted work queued, so the looper is idled before the
        // dialog is looked up. A null result means no dialog was shown, and a dialog of another
        // type makes the cast throw.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(Add2ShoppingCarActivity.EXTRA_GOODS, goods);
        controller = Robolectric.buildActivity(Add2ShoppingCarActivity.class, intent).setup();
        idle();
        return (Add2ShoppingCarDialog) ShadowDialog.getLatestDialog();
    }

    /** Replaces the settings shipped in res/raw/config.json. */
    static void settings(String viewPrice, String showInventory) {
        // The two values are pasted unescaped inside JSON quotes, so they must not contain a quote
        // or a backslash. For example, ("T", "F") gives
        // {"open_set":{"client_view_goods_price":"T"},"inventory_set":{"show_inventory":"F"}}. The
        // static field keeps that value until it is assigned again.
        DhbApplication.config = new Gson().fromJson("{\"open_set\":{\"client_view_goods_price\":\"" + viewPrice
                + "\"},\"inventory_set\":{\"show_inventory\":\"" + showInventory + "\"}}", DhbApplication.Config.class);
    }

    static TextView chip(CustomListView list, int index) {
        // An index past the last child gives null from getChildAt, so a following performClick
        // fails with a NullPointerException.
        return (TextView) list.getChildAt(index);
    }

    static void tap(CustomListView list, int index) {
        chip(list, index).performClick();
        // Click handlers may post work to the main looper, and idling runs it before the test
        // asserts.
        idle();
    }

    static boolean shown(View v) {
        // INVISIBLE and GONE both count as not shown.
        return v.getVisibility() == View.VISIBLE;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (a request's reply arrives on it), for 10 s at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The sleep sits in the update clause, so the condition is checked once before the first
        // 10 ms pause, and then again after each pause. The pause gives the network thread time to
        // post its reply.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        // Reached only after about 10000 ms of failed checks.
        throw new AssertionError("timed out");
    }
}
