/*
 * Robolectric tests of Add2ShoppingCarDialog's view state. Each test opens a fresh dialog from the
 * TWO_GROUPS or ONE_GROUP fixture through the base class's open, drives it with tap and
 * performClick, and reads its fields and chips back. No server is started in this class. The
 * two-group cases trace which option pairs have a price entry: A1 and A2 go with B1, only A2 goes
 * with B2, and A3 goes with nothing. Choosing in one group therefore greys options in the other
 * and switches the add button on and off.
 */
package com.rs.dhb.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.rs.dhb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class Add2ShoppingCarDialogTest extends DialogTestBase {

    @Test
    public void opensTwoGroupGoodsWithEveryFieldFilled() {
        // Every visible field is checked for the two-group goods at open. The minimum order is 2
        // base units, and 1 container unit holds 12 base units.
        Add2ShoppingCarDialog d = open(TWO_GROUPS);
        assertTrue(d.isShowing());
        assertEquals(R.drawable.invalid2, shadowOf(d.goodsImg.getDrawable()).getCreatedFromResId());
        assertEquals("T恤（X1）", d.goodsName.getText().toString());
        assertEquals("编号100", d.goodsAllPrice.getText().toString());
        assertEquals("型号：X1", d.markModelV.getText().toString());
        assertEquals("市场价：15", d.markPriceV.getText().toString());
        assertEquals("起订量：2件 / 1箱=12件", d.descV.getText().toString());
        assertEquals("50", d.countTv.getText().toString());
        assertTrue(shown(d.kcLayout));
        assertEquals("件", d.unitV.getText().toString());
        assertEquals("2", d.editV.getNum());
        assertFalse(d.gzBtn.isSelected());
        assertEquals("颜色:", d.GG1Tv.getText().toString());
        assertEquals("尺码:", d.GG2Tv.getText().toString());
        assertEquals(3, d.gg1_cv.getChildCount());
        assertEquals("红", chip(d.gg1_cv, 0).getText().toString());
        // Chips draw selected from isChoise, so the first option of each group is the chosen one
        // at open.
        assertTrue(chip(d.gg1_cv, 0).isSelected());
        assertTrue(chip(d.gg2_cv, 0).isSelected());
        // The defaults A1,B1 have an entry: the add button is on, with its three tiers.
        assertTrue(d.addSpCar.isEnabled());
        assertEquals("加入购物车", d.addSpCar.getText().toString());
        // All three tier rows show: tier 1 covers 1 to 9 at 10, and tier 3 ends at 100 at 8.
        assertTrue(shown(d.stagePricelayout1) && shown(d.stagePricelayout2) && shown(d.stagePricelayout3));
        assertEquals("10", d.stagePrice1.getText().toString());
        assertEquals("1", d.stagePrice1_n1.getText().toString());
        assertEquals("9", d.stagePrice1_n2.getText().toString());
        assertEquals("件", d.stagePrice1_unit.getText().toString());
        assertEquals("100", d.stagePrice3_n2.getText().toString());
        assertEquals("8", d.stagePrice3.getText().toString());
    }

    @Test
    public void opensOneGroupGoodsWithItsDefaultCartNumber() {
        // The one-group goods is already followed, has an empty model and is ordered in container
        // units, so the second group's row is hidden.
        Add2ShoppingCarDialog d = open(ONE_GROUP);
        assertTrue(d.goodsImg.hasController());
        assertEquals("茶", d.goodsName.getText().toString());
        assertEquals("", d.markModelV.getText().toString());
        assertEquals("起订量：1箱 / 1箱=20包", d.descV.getText().toString());
        assertEquals("5", d.editV.getNum());
        assertTrue(d.gzBtn.isSelected());
        assertEquals(R.drawable.like2, shadowOf(d.gzBtn.getCompoundDrawables()[0]).getCreatedFromResId());
        assertFalse(shown(d.gg2_layout));
        // Ordered in container units: the unit can't be switched.
        d.unitV.performClick();
        assertEquals("箱", d.unitV.getText().toString());
        // One tier.
        assertTrue(shown(d.stagePricelayout1) && shown(d.stagePrice1_n1));
        assertFalse(shown(d.stagePricelayout2));
        assertEquals("30", d.stagePrice1.getText().toString());
        assertEquals("包", d.stagePrice1_unit.getText().toString());
        // No minimum order given.
        assertTrue(open(ONE_GROUP.replace("\"min_order\":\"1\"", "\"min_order\":\"\"")).isShowing());
    }

    @Test
    public void choosingTheOnlyGroupShowsThatOptionsPrice() {
        // Tapping the second option moves the choice and shows that option's stock and market
        // price. It has no tiers, so a single row shows.
        Add2ShoppingCarDialog d = open(ONE_GROUP);
        tap(d.gg1_cv, 1);
        assertTrue(chip(d.gg1_cv, 1).isSelected());
        assertFalse(chip(d.gg1_cv, 0).isSelected());
        assertEquals("8", d.countTv.getText().toString());
        assertEquals("市场价：45", d.markPriceV.getText().toString());
        // No tiers: the whole price alone, and the minimum order as the number.
        assertEquals("35.0", d.stagePrice1.getText().toString());
        assertFalse(shown(d.stagePrice1_n1) || shown(d.stagePricelayout2));
        assertEquals("1", d.editV.getNum());
    }

    @Test
    public void twoGroupsGreyOptionsWithoutAnEntry() {
        // The chip states follow the entry table: with B1 chosen, only A3 has no entry and is
        // greyed.
        Add2ShoppingCarDialog d = open(TWO_GROUPS);
        // Opened on B1: A1 and A2 go with it, A3 goes with nothing.
        assertTrue(chip(d.gg1_cv, 0).isEnabled() && chip(d.gg1_cv, 1).isEnabled());
        assertFalse(chip(d.gg1_cv, 2).isEnabled());

        tap(d.gg1_cv, 1); // A2: B1 and B2 go with it, two tiers
        assertTrue(chip(d.gg2_cv, 1).isEnabled());
        assertEquals("30", d.countTv.getText().toString());
        assertTrue(shown(d.stagePricelayout2));
        assertFalse(shown(d.stagePricelayout3));

        tap(d.gg2_cv, 1); // A2,B2: no tiers
        assertTrue(chip(d.gg2_cv, 1).isSelected());
        // With B2 chosen, A1 has no entry and turns grey.
        assertFalse(chip(d.gg1_cv, 0).isEnabled());
        assertEquals("13.0", d.stagePrice1.getText().toString());
        assertFalse(shown(d.stagePrice1_n1) || shown(d.stagePricelayout2));

        tap(d.gg1_cv, 1); // the chosen A2 again: group 1 turns off, group 2 is all open
        assertFalse(chip(d.gg1_cv, 1).isSelected());
        assertTrue(chip(d.gg2_cv, 0).isEnabled() && chip(d.gg2_cv, 1).isEnabled());
        // With nothing chosen in group 1, adding is refused with a toast instead of a request.
        d.addSpCar.performClick();
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void combinationWithoutEntryCannotBeAdded() {
        // Choosing B2 with A1 gives a pair that has no entry, so the add button is disabled and
        // relabelled. Moving group 1 to A2 gives an entry and enables the button again.
        Add2ShoppingCarDialog d = open(TWO_GROUPS);
        tap(d.gg2_cv, 1); // A1,B2 has no entry
        assertFalse(d.addSpCar.isEnabled());
        assertEquals("无法加入购物车", d.addSpCar.getText().toString());
        assertFalse(chip(d.gg1_cv, 0).isEnabled());
        tap(d.gg1_cv, 1); // A2,B2 has one
        assertTrue(d.addSpCar.isEnabled());
        assertEquals("加入购物车", d.addSpCar.getText().toString());
    }

    @Test
    public void switchesTheOrderUnit() {
        // Each tap on the unit view toggles between container and base units. The tag holds the
        // key that matches the units field of MultiOptionsGoodsPrice.
        Add2ShoppingCarDialog d = open(TWO_GROUPS);
        d.unitV.performClick();
        assertEquals("箱", d.unitV.getText().toString());
        assertEquals("container_units", d.unitV.getTag());
        d.unitV.performClick();
        assertEquals("件", d.unitV.getText().toString());
    }

    @Test
    public void setsTheQuantity() {
        // Children 0 and 2 are the minus and plus buttons, from MinusPlusEditView's add order. The
        // minus taps stop at the minimum order of 2. The test expects a decimal to stay in the
        // field and "-3" to leave it empty.
        Add2ShoppingCarDialog d = open(TWO_GROUPS);
        View minus = d.editV.getChildAt(0);
        View plus = d.editV.getChildAt(2);
        plus.performClick();
        assertEquals("3", d.editV.getNum());
        minus.performClick();
        minus.performClick();
        assertEquals("2", d.editV.getNum()); // not below the minimum order
        d.editV.getEditText().setText("7.5");
        assertEquals("7.5", d.editV.getNum());
        d.editV.getEditText().setText("-3");
        assertEquals("", d.editV.getNum());
    }

    @Test
    public void tapOutsideThePanelDismisses() {
        Add2ShoppingCarDialog d = open(TWO_GROUPS);
        // The panel is clickable, so a tap inside it does not fall through to all_layout, whose
        // click dismisses the dialog.
        assertTrue(((View) d.addSpCar.getParent()).isClickable()); // the panel keeps its own taps
        d.all_layout.performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void placesTheWindow() {
        // The window is anchored top-left. setWindowPosition sets x and y, puts the dialog_anim
        // animation back and spans the full screen width.
        Add2ShoppingCarDialog d = open(TWO_GROUPS);
        d.setWindowAnimation(android.R.style.Animation_Toast);
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        assertEquals(android.R.style.Animation_Toast, lp.windowAnimations);
        assertEquals(Gravity.TOP | Gravity.LEFT, lp.gravity);
        d.setWindowPosition(10, 20);
        lp = d.getWindow().getAttributes();
        assertEquals(10, lp.x);
        assertEquals(20, lp.y);
        assertEquals(R.style.dialog_anim, lp.windowAnimations);
        assertEquals(d.getContext().getResources().getDisplayMetrics().widthPixels, lp.width);
    }

    @Test
    public void settingsHideStockAndPrices() {
        // With both settings at F, the stock row and every tier row are hidden.
        settings("F", "F");
        Add2ShoppingCarDialog d = open(TWO_GROUPS);
        assertFalse(shown(d.kcLayout));
        assertFalse(shown(d.stagePricelayout1) || shown(d.stagePricelayout2) || shown(d.stagePricelayout3));
    }
}
