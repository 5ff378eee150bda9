/*
 * Shows a dialog for adding one goods item to the cart: the user picks a variant from up to two
 * option groups, sets a quantity and unit, and can also toggle following the goods. onCreate binds
 * the views and calls fillGoodsInfo, which fills in the fixed details, pre-marks the default
 * options from the first options_data entry, and binds option lists whose clicks go to
 * optionClickListener. Each click stores the chosen option id. buildCartItem then resolves the
 * matching options_data entry and writes stock, quantity, unit and price fields that
 * updatePriceView renders as up to three tiered price rows. With two groups, updateOptionChoices
 * marks options in the other group as unavailable. Both network requests report to the shared
 * networkCallback, which tells them apart by the state codes 407 and 420.
 */
package com.rs.dhb.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.custom.vg.list.CustomListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.rs.dhb.R;
import com.rs.dhb.base.adapter.MultiOptionsAdapter;
import com.rs.dhb.base.app.AppConfig;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.base.listener.AdapterViewListener;
import com.rs.dhb.base.listener.CallBackListener;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.model.MultiOptionsGoodsPrice;
import com.rs.dhb.goods.model.MultiOptionsResult;
import com.rs.dhb.net.request.RequestUtil;
import com.rsung.dhbplugin.json.JsonUtil;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtil;
import com.rsung.dhbplugin.util.DisplayUtil;
import com.rsung.dhbplugin.util.ToastUtil;
import com.rsung.dhbplugin.view.LeftIamgeTextView;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class Add2ShoppingCarDialog extends Dialog {

    @BindView(R.id.a2c_l_gdsImg)
    SimpleDraweeView goodsImg;
    @BindView(R.id.a2c_l_title_1)
    TextView goodsName;
    @BindView(R.id.a2c_l_title_2)
    TextView goodsAllPrice;

    @BindView(R.id.add2_layout_guanzhu)
    LeftIamgeTextView gzBtn;

    @BindView(R.id.add2cart_anim_icon)
    ImageView animIcon;

    /**
     * Goods model passed to the constructor. The dialog keeps that same reference, so the
     * setChoise and setCanNotChoise calls in fillGoodsInfo and updateOptionChoices change option
     * objects the caller also holds.
     */
    private MultiOptionsResult.MultiOptionsData goodsData;

    @BindView(R.id.add2_all_layout)
    RelativeLayout all_layout;

    /**
     * 市场价
     */
    @BindView(R.id.gds_detail_price)
    TextView markPriceV;
    /**
     * 商品型号
     */
    @BindView(R.id.gds_detail_model)
    TextView markModelV;
    /**
     * 商品单位规格描述
     */
    @BindView(R.id.add2_layout_nums_desc)
    TextView descV;
    /**
     * 规格1
     */
    @BindView(R.id.add2_layout_gg1_sx1_cv)
    CustomListView gg1_cv;
    /**
     * 规格1名称
     */
    @BindView(R.id.add2_layout_gg1_sx1_tv)
    TextView GG1Tv;
    /**
     * 规格1父容器
     */
    @BindView(R.id.add2_layout_gg1_layout)
    LinearLayout gg1_layout;
    /**
     * 规格2
     */
    @BindView(R.id.add2_layout_gg2_sx2_cv)
    CustomListView gg2_cv;
    /**
     * 规格2名称
     */
    @BindView(R.id.add2_layout_gg2_sx2_tv)
    TextView GG2Tv;

    /**
     * 规格2父容器
     */
    @BindView(R.id.add2_layout_gg2_layout)
    LinearLayout gg2_layout;

    /**
     * 数量
     */
    @BindView(R.id.add2_layout_num_et)
    MinusPlusEditView editV;
    /**
     * 库存
     */
    @BindView(R.id.add2_layout_nums)
    TextView countTv;
    /**
     * 单位转换
     */
    @BindView(R.id.add2_layout_u)
    Button unitV;

    /**
     * 加入购物车
     */
    @BindView(R.id.add2_layout_buy)
    TextView addSpCar;

    /**
     * 库存显示区域
     */
    @BindView(R.id.add2_layout_nums_layout)
    RelativeLayout kcLayout;

    /**
     * 第一组选择选项
     */
    private String selectedOptionId1;
    /**
     * 第二组选择选项
     */
    private String selectedOptionId2;

    /**
     * 阶梯价格
     */
    // 阶梯价格第一梯
    @BindView(R.id.add2_stage1_pt)
    TextView stagePrice1;
    @BindView(R.id.add2_stage1_ut)
    TextView stagePrice1_unit;
    @BindView(R.id.add2_stage1_n1)
    TextView stagePrice1_n1;
    @BindView(R.id.add2_stage1_n2)
    TextView stagePrice1_n2;
    @BindView(R.id.add2_stage1_n2_unit)
    TextView stagePrice1_n_unit;
    @BindView(R.id.add2_stage1_ble)
    TextView stagePrice1_ble;
    @BindView(R.id.add2_stage1)
    LinearLayout stagePricelayout1;
    // 阶梯价格第二梯
    @BindView(R.id.add2_stage2_pt)
    TextView stagePrice2;
    @BindView(R.id.add2_stage2_ut)
    TextView stagePrice2_unit;
    @BindView(R.id.add2_stage2_n1)
    TextView stagePrice2_n1;
    @BindView(R.id.add2_stage2_n2)
    TextView stagePrice2_n2;
    @BindView(R.id.add2_stage2_n2_unit)
    TextView stagePrice2_n_unit;
    @BindView(R.id.add2_stage2_ble)
    TextView stagePrice2_ble;
    @BindView(R.id.add2_stage2)
    LinearLayout stagePricelayout2;
    // 阶梯价格第三梯
    @BindView(R.id.add2_stage3_pt)
    TextView stagePrice3;
    @BindView(R.id.add2_stage3_ut)
    TextView stagePrice3_unit;
    /**
     * Each tier row has start (n1), end (n2), quantity unit, price and price unit views. The third
     * row has no start view, so bindStagePrice writes that tier's start value into stagePrice3_n2.
     */
    @BindView(R.id.add2_stage3_n2)
    TextView stagePrice3_n2;
    @BindView(R.id.add2_stage3_n2_unit)
    TextView stagePrice3_n_unit;
    @BindView(R.id.add2_stage3)
    LinearLayout stagePricelayout3;

    /**
     * Whole price of the entry buildCartItem last resolved, parsed with Double.parseDouble.
     * updatePriceView shows it in the first row only when that entry has no tier list.
     */
    private double wholePrice;
    /**
     * Selling price of the last matched options_data entry. buildCartItem leaves it unchanged when
     * it falls back to the first entry or matches nothing, so it stays null until some selection
     * matches.
     */
    private String sellingPrice;

    /**
     * Minimum order parsed from min_order in fillGoodsInfo and counted in orderUnit. It stays 0
     * when min_order is empty, so the add check then only rejects empty or zero quantities.
     */
    private double minOrderNumber;
    /**
     * Display name of the unit min_order is counted in: the base unit when order_units is
     * "base_units", otherwise the container unit.
     */
    private String orderUnit;

    private CallBackListener callback;

    /**
     * Stays true until optionClickListener receives a call with a non-null view. While it is true,
     * updateOptionChoices acts only when selectedGroupIndex is 1; a group 1 call does nothing
     * there.
     */
    private boolean isFirstSelection = true;
    /**
     * Set to false when the already selected option of that group is chosen again, which deselects
     * the whole group. The add button refuses to proceed while either flag is false.
     */
    private boolean group1Enabled = true;
    private boolean group2Enabled = true;
    /**
     * Holds 0 for group 1 and 1 for group 2, computed as position - 1 in optionClickListener;
     * updateOptionChoices branches on it.
     */
    private int selectedGroupIndex;
    /**
     * Previous selection in each group. Choosing the same id again toggles that group off and
     * resets this field to null, so a third choice of that id selects it again.
     */
    private String lastOptionId1;
    private String lastOptionId2;
    /**
     * Created in bindOptionList. optionAdapter2 stays null for goods with one option group, which
     * is why refreshes check for null.
     */
    private MultiOptionsAdapter optionAdapter1;
    private MultiOptionsAdapter optionAdapter2;

    /**
     * While true, every buildCartItem call overwrites the quantity field with the entry's default
     * count or min_order. The add button clears it before submitCart, so the number the user typed
     * is kept from then on.
     */
    private boolean autoFillNumber = true;

    /**
     * Only stores the model; views exist once onCreate has run ButterKnife.bind, so no view work
     * can happen here.
     */
    public Add2ShoppingCarDialog(Context context, int themeResId, MultiOptionsResult.MultiOptionsData data) {
        super(context, themeResId);
        goodsData = data;
    }

    /**
     * The listener receives callBack(9999, number) after the add-to-cart animation ends, where
     * number is the value read from the cart response.
     */
    public void setCallback(CallBackListener callback) {
        this.callback = callback;
    }

    /**
     * Here position is the group number the adapter was built with in bindOptionList (1 or 2), not
     * an item index, and data is the clicked option.
     */
    private AdapterViewListener optionClickListener = new AdapterViewListener() {

        @Override
        public void adapterViewClicked(int position, View view, Object data) {
            // A null option leaves the stored id unchanged, but selectedGroupIndex is still
            // updated for that group.
            MultiOptionsResult.MultiOptions option = (MultiOptionsResult.MultiOptions) data;
            if (position == 1) {
                if (option != null) {
                    selectedOptionId1 = option.getOptions_id();
                }
                // Only a call that carries a view clears isFirstSelection; a call with a null view
                // keeps the initial state for updateOptionChoices.
                if (view != null) {
                    isFirstSelection = false;
                }
                selectedGroupIndex = position - 1;
            } else if (position == 2) {
                if (option != null) {
                    selectedOptionId2 = option.getOptions_id();
                }
                if (view != null) {
                    isFirstSelection = false;
                }
                selectedGroupIndex = position - 1;
            }

            // Until both ids are set, only the first price row is shown, with the range and
            // quantity-unit views hidden and the whole_price of the first options_data entry as
            // text. For goods with one group selectedOptionId2 stays null, so this branch always
            // runs first and the single-group block below then re-renders.
            if (selectedOptionId1 == null || selectedOptionId2 == null) {
                stagePricelayout1.setVisibility(View.VISIBLE);
                stagePricelayout2.setVisibility(View.GONE);
                stagePricelayout3.setVisibility(View.GONE);
                stagePrice1_n_unit.setVisibility(View.GONE);
                stagePrice1_n1.setVisibility(View.GONE);
                stagePrice1_n2.setVisibility(View.GONE);
                stagePrice1_ble.setVisibility(View.GONE);
                stagePrice1.setText(goodsData.getOptions_data().get(0).getWhole_price());
            } else {
                // Both groups are chosen, so the pair is resolved to an entry and rendered.
                // buildCartItem also refreshes stock and the unit button as side effects.
                Map<String, String> cartItem = buildCartItem();
                updatePriceView(cartItem);
            }

            // The group count decides the follow-up: one group re-resolves and re-renders prices,
            // while two groups recompute which options in the other group stay available.
            if (goodsData.getMulti_data().size() == 1) {
                // 只有一组规格
                Map<String, String> cartItem = buildCartItem();
                updatePriceView(cartItem);
            } else if (goodsData.getMulti_data().size() > 1) {
                // 有两组规格
                updateOptionChoices();
            }

        }

        @Override
        public void valueChange(int position, Object data) {

        }
    };

    /**
     * Shared by submitCart (state 407) and followGoods (state 420); each branch hides the loading
     * dialog that its request showed.
     */
    private NetworkCallback networkCallback = new NetworkCallback() {
        @Override
        public void networkSuccess(int state, Object result) {
            // 在此回调函数中，刷新界面

            if (state == 407) {
                // Only a response that JsonUtil reports as successful reads data.number and plays
                // the animation. A JSON parse error is printed, and the loading dialog is still
                // hidden below in every 407 case.
                if (JsonUtil.isSuccess(result.toString())) {
                    try {
                        JSONObject o = new JSONObject(result.toString());
                        JSONObject d = o.getJSONObject("data");
                        int number = d.getInt("number");
                        playAddToCartAnim(number);
                        ToastUtil.showToast(getContext(), AppConfig.resources.getString(R.string.jiaruchenggong_rvv));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LoadingDialog.hideLoading();
            } else if (state == 420) {
                // 关注商品
                LoadingDialog.hideLoading();
                // The request carries no desired state, so a success simply flips gzBtn from its
                // current selected state and swaps the icon to match.
                Drawable p;
                if (gzBtn.isSelected()) {
                    p = getContext().getResources().getDrawable(R.drawable.like);
                    gzBtn.setSelected(false);
                    ToastUtil.showToast(getContext(), AppConfig.resources.getString(R.string.quxiaoshoucang_c3e));
                } else {
                    p = getContext().getResources().getDrawable(R.drawable.like2);
                    gzBtn.setSelected(true);
                    ToastUtil.showToast(getContext(), AppConfig.resources.getString(R.string.shoucangchenggong_yws));
                }
                // setCompoundDrawables draws a drawable at its own bounds, so they must be set to
                // the minimum size first or the icon may not appear.
                p.setBounds(0, 0, p.getMinimumWidth(), p.getMinimumHeight());
                gzBtn.setCompoundDrawables(p, null, null, null);
            }
        }

        // A failed cart request only hides the loading dialog, while a failed follow request also
        // shows a toast.
        @Override
        public void networkFailure(int state, Object result) {
            if (state == 407) {
                LoadingDialog.hideLoading();
            } else if (state == 420) {
                // 关注商品
                LoadingDialog.hideLoading();
                ToastUtil.showToast(getContext(), AppConfig.resources.getString(R.string.shoucangshibai_ldz));
            }
        }
    };

    /**
     * Makes animIcon visible and runs R.anim.cart_anim on it. The caller's callback fires when the
     * animation ends, not when the response arrives.
     */
    private void playAddToCartAnim(final int number) {
        Animation cartAnim = AnimationUtils.loadAnimation(getContext(), R.anim.cart_anim);
        cartAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // callback is optional; without one the animation still runs and the icon is
                // hidden.
                if (callback != null) {
                    callback.callBack(9999, number);
                }
                animIcon.setVisibility(View.GONE);
            }
        });
        animIcon.setVisibility(View.VISIBLE);
        animIcon.startAnimation(cartAnim);
    }

    /**
     * position 1 or 2 chooses which label and which adapter field are set, and the same number is
     * passed to the adapter alongside optionClickListener.
     */
    private void bindOptionList(CustomListView cv, MultiOptionsResult.MultiData goodsData, int position) {
        if (position == 1) {
            GG1Tv.setText(goodsData.getName() + ":");
        } else {
            GG2Tv.setText(goodsData.getName() + ":");
        }
        // Item gaps are 4% of the screen width, truncated to int, for both directions. For
        // example, a 1080 px wide screen gives 43.2, so 43 px.
        int screenWidth = (int) DisplayUtil.getScreenSize(getWindow().getWindowManager())[0];
        double dimension = screenWidth * 0.04;// 获取每个Item之间的间隔
        cv.setDividerHeight((int) dimension);
        cv.setDividerWidth((int) dimension);
        if (position == 1) {
            optionAdapter1 = new MultiOptionsAdapter(getContext(), goodsData.getOptions(), optionClickListener, position);
            cv.setAdapter(optionAdapter1);
        } else {
            optionAdapter2 = new MultiOptionsAdapter(getContext(), goodsData.getOptions(), optionClickListener, position);
            cv.setAdapter(optionAdapter2);
        }

    }

    /**
     * Called only from the add button after its checks pass, so the quantity check here repeats
     * that one.
     */
    private void submitCart() {
        if (StringUtil.isEmpty(editV.getNum()) || Double.valueOf(editV.getNum()) == 0) {
            ToastUtil.showToast(getContext(), AppConfig.resources.getString(R.string.qingshuru_hd4));
            return;
        }

        // The loading dialog is shown before buildCartItem runs, so the null branch must hide it
        // again.
        LoadingDialog.showLoading(getContext(), AppConfig.resources.getString(R.string.jiazaizhong_kh6));
        String url = C.BaseUrl;
        Map<String, String> params = new HashMap<>();
        params.put("skey", AppConfig.skey);
        List<Map<String, String>> temp = new ArrayList<>();
        Map<String, String> cartItem = buildCartItem();
        // A null result means two option groups with no matching options_data entry; nothing is
        // sent.
        if (cartItem == null) {
            ToastUtil.showToast(getContext(), AppConfig.resources
                    .getString(R.string.jiarugou_gr0));
            LoadingDialog.hideLoading();
            return;
        }
        temp.add(cartItem);
        // The cart parameter is a JSON array holding one item. For example:
        // [{"price_id":"5","goods_id":"9","options_id":"11,23","number":"3.0","units":"base_units"}].
        params.put("cart", new Gson().toJson(temp));

        // The outer map names controller c and action a, and carries the inner parameters as a
        // JSON string in val. Code 407 routes the reply to the cart branch of networkCallback.
        Map<String, String> map = new HashMap<>();
        map.put("c", "DingHuo");
        map.put("a", "cartSubmit");
        map.put("val", JsonUtil.mapToJson(params));

        RequestUtil.sendRequest(getContext(), networkCallback, url, 407, map);
    }

    /**
     * 根据所选商品情况更新价格显示
     *
     * @param skuData
     */
    private void updatePriceView(Map<String, String> skuData) {
        // When the price visibility setting is empty or "F", every price row is hidden and the
        // method returns before touching the add button, so the button keeps whatever state it
        // had.
        if (StringUtil.isEmpty(DhbApplication.config.getOpen_set().getClient_view_goods_price())
                || "F".equals(DhbApplication.config.getOpen_set().getClient_view_goods_price())) {
            stagePricelayout1.setVisibility(View.GONE);
            stagePricelayout2.setVisibility(View.GONE);
            stagePricelayout3.setVisibility(View.GONE);
            return;
        }

        // A null result from buildCartItem disables the add button, grays it out and shows the
        // wufajia_k41 text.
        if (skuData == null) {
            addSpCar.setEnabled(false);
            addSpCar.setText(AppConfig.resources.getString(R.string.wufajia_k41));
            addSpCar.setBackgroundColor(Color.parseColor("#dcdcdc"));
            addSpCar.setTextColor(Color.parseColor("#757575"));
            return;
        }

        // A resolved item restores the enabled add button with its normal colors and the
        // jiarugou_lu7 text.
        addSpCar.setEnabled(true);
        addSpCar.setText(AppConfig.resources.getString(R.string.jiarugou_lu7));
        addSpCar.setBackgroundColor(Color.parseColor("#fe4600"));
        addSpCar.setTextColor(Color.parseColor("#ffffff"));

        // The tier list is taken from the first options_data entry whose price_id equals the
        // resolved one; it stays null if none matches.
        List<MultiOptionsGoodsPrice.OptionsPrice> price_array = null;
        String price_id = skuData.get("price_id");
        for (MultiOptionsGoodsPrice price : goodsData.getOptions_data()) {
            if (price.getPrice_id().equals(price_id)) {
                price_array = price.getNumber_price();
                break;
            }
        }

        // -----------------------------------------------阶梯价格更新部分开始
        if (price_array == null || price_array.size() == 0) {
            stagePricelayout1.setVisibility(View.GONE);
            stagePricelayout2.setVisibility(View.GONE);
            stagePricelayout3.setVisibility(View.GONE);
        } else if (price_array.size() == 1) {
            // 有一个阶梯价格
            stagePricelayout1.setVisibility(View.VISIBLE);
            stagePricelayout2.setVisibility(View.GONE);
            stagePricelayout3.setVisibility(View.GONE);

            stagePrice1_n1.setVisibility(View.VISIBLE);
            stagePrice1_n_unit.setVisibility(View.VISIBLE);
            stagePrice1_n2.setVisibility(View.VISIBLE);
            stagePrice1_ble.setVisibility(View.VISIBLE);

            MultiOptionsGoodsPrice.OptionsPrice item1 = price_array.get(0);
            bindStagePrice(stagePrice1_n1, stagePrice1_n2, stagePrice1, stagePrice1_unit, stagePrice1_n_unit, item1);
        } else if (price_array.size() == 2) {
            // 有两个阶梯价格
            stagePricelayout1.setVisibility(View.VISIBLE);
            stagePricelayout2.setVisibility(View.VISIBLE);
            stagePricelayout3.setVisibility(View.GONE);

            stagePrice1_n1.setVisibility(View.VISIBLE);
            stagePrice1_n_unit.setVisibility(View.VISIBLE);
            stagePrice1_n2.setVisibility(View.VISIBLE);
            stagePrice1_ble.setVisibility(View.VISIBLE);

            MultiOptionsGoodsPrice.OptionsPrice item1 = price_array.get(0);
            bindStagePrice(stagePrice1_n1, stagePrice1_n2, stagePrice1, stagePrice1_unit, stagePrice1_n_unit, item1);

            MultiOptionsGoodsPrice.OptionsPrice item2 = price_array.get(1);
            bindStagePrice(stagePrice2_n1, stagePrice2_n2, stagePrice2, stagePrice2_unit, stagePrice2_n_unit, item2);

        } else {
            // 有三个阶梯价格
            stagePricelayout1.setVisibility(View.VISIBLE);
            stagePricelayout2.setVisibility(View.VISIBLE);
            stagePricelayout3.setVisibility(View.VISIBLE);

            stagePrice1_n1.setVisibility(View.VISIBLE);
            stagePrice1_n_unit.setVisibility(View.VISIBLE);
            stagePrice1_n2.setVisibility(View.VISIBLE);
            stagePrice1_ble.setVisibility(View.VISIBLE);

            MultiOptionsGoodsPrice.OptionsPrice item1 = price_array.get(0);
            bindStagePrice(stagePrice1_n1, stagePrice1_n2, stagePrice1, stagePrice1_unit, stagePrice1_n_unit, item1);

            MultiOptionsGoodsPrice.OptionsPrice item2 = price_array.get(1);
            bindStagePrice(stagePrice2_n1, stagePrice2_n2, stagePrice2, stagePrice2_unit, stagePrice2_n_unit, item2);

            MultiOptionsGoodsPrice.OptionsPrice item3 = price_array.get(2);
            // The third tier passes null for n1, which makes bindStagePrice put its start value in
            // the row's only quantity view.
            bindStagePrice(null, stagePrice3_n2, stagePrice3, stagePrice3_unit, stagePrice3_n_unit, item3);
        }
        // ----------------------------------------------阶梯价格更新部分结束

        if (price_array == null || price_array.size() == 0) {
            stagePricelayout1.setVisibility(View.VISIBLE);
            stagePrice1.setText(wholePrice + "");

            String unit = skuData.size() != 0 ? skuData.get("units").equals("base_units")
                    ? goodsData.getBase_units() : goodsData.getBase_units() : goodsData.getBase_units();
            stagePrice1_unit.setText(unit);

            stagePrice1_n1.setVisibility(View.GONE);
            stagePrice1_n2.setVisibility(View.GONE);
            stagePrice1_ble.setVisibility(View.GONE);
            stagePrice1_n_unit.setVisibility(View.GONE);
        }
        // The market price label is rewritten only after some selection has matched an entry and
        // supplied sellingPrice.
        if (sellingPrice != null) {
            markPriceV.setText(AppConfig.resources.getString(R.string.shichangjia_s7p) + sellingPrice);
        }
    }

    /**
     * The price unit is always the goods' base unit, whatever unit the quantity is entered in.
     */
    private void bindStagePrice(TextView n1, TextView n2, TextView price, TextView p_unit, TextView count_unit,
                                MultiOptionsGoodsPrice.OptionsPrice item) {
        // Rows 1 and 2 get the start and end of the range. Row 3 has no n1, so n2 gets the start.
        if (n1 != null) {
            n1.setText(item.getStart());
            n2.setText(item.getEnd());
        } else {
            n2.setText(item.getStart());
        }
        price.setText(item.getPrice());
        p_unit.setText(goodsData.getBase_units());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView and come before fillGoodsInfo, because every
        // bound field is null until then.
        setContentView(R.layout.add2car_layout);
        ButterKnife.bind(this);
        // The window fills the screen, so taps outside the content land on all_layout, whose click
        // listener dismisses the dialog.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        fillGoodsInfo();

        editV.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only numeric text is checked, and any negative value clears the field.
                // Non-numeric text is left for the add check to handle.
                if (StringUtil.isNumber(s.toString())) {
                    if (Double.valueOf(s.toString()) < 0) {
                        editV.setNum("");
                    }
                }
            }
        });

        addSpCar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A group toggled off by choosing its selected option again blocks adding, even
                // for goods with a single group.
                if (!group2Enabled || !group1Enabled) {
                    ToastUtil.showToast(getContext(), AppConfig.resources.getString(R.string.qingxuanze_ghq));
                    return;
                }

                if (StringUtil.isEmpty(editV.getNum()) || Double.valueOf(editV.getNum()) == 0) {
                    ToastUtil.showToast(getContext(), AppConfig.resources.getString(R.string.qingshuru_hd4));
                    return;
                }

                // edit is the number in the shown unit. convert is 1 when the button shows the
                // base unit, otherwise conversion_number.
                double edit = Double.valueOf(editV.getNum());

                // When the shown unit equals orderUnit, the number is compared directly. For
                // example, with a minimum of 5 boxes, entering 3 boxes is rejected with a message
                // naming the minimum and its unit.
                boolean isOrderUnit = unitV.getText().equals(orderUnit);
                double convert = (unitV.getText().equals(goodsData.getBase_units()) ? 1
                        : Double.parseDouble(goodsData.getConversion_number()));
                if (isOrderUnit) {
                    if (edit < minOrderNumber) {
                        ToastUtil.showToast(getContext(), AppConfig.resources
                                .getString(R.string.qidingliang_d8f) + minOrderNumber + orderUnit);
                        return;
                    }
                } else {
                    // The minimum is in base units and the button shows containers. For example,
                    // with a minimum of 10 pieces and a conversion of 12, entering 1 box gives 12,
                    // which passes.
                    if (orderUnit.equals(goodsData.getBase_units())) {
                        // 起订量是基础单位，且需要换算
                        if (edit * convert < minOrderNumber) {
                            ToastUtil.showToast(getContext(), AppConfig.resources
                                    .getString(R.string.xiaoyuqi_b8e));
                            return;
                        }
                    } else {
                        // 起订量是包装单位，且需要换算
                        // The button shows base units here, so convert is 1: divide by conversion_number.
                        if (edit / Double.parseDouble(goodsData.getConversion_number()) < minOrderNumber) {
                            ToastUtil.showToast(getContext(), AppConfig.resources
                                    .getString(R.string.xiaoyuqi_b8e));
                            return;
                        }
                    }
                }

                // 判断是否有订货价格的可见权限
                if ((DhbApplication.config != null
                        && StringUtil.isEmpty(DhbApplication.config.getOpen_set().getClient_view_goods_price()))
                        || "F".equals(DhbApplication.config.getOpen_set().getClient_view_goods_price())) {
                    ToastUtil.showToast(getContext(), "无法查看商品订货价，禁止加入购物车");
                    return;
                }

                // Cleared before submitCart so that its buildCartItem call keeps the typed
                // quantity instead of refilling the default.
                autoFillNumber = false;
                submitCart();
            }
        });

        all_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 关注
        gzBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followGoods();
            }
        });

    }

    /**
     * Sends only skey and goods_id. Code 420 routes the reply to the follow branch of
     * networkCallback, which decides from gzBtn's current state whether this counted as follow or
     * unfollow.
     */
    private void followGoods() {
        LoadingDialog.showLoading(getContext(), AppConfig.resources.getString(R.string.jiazaizhong_kh6));
        String url = C.BaseUrl;
        Map<String, String> params = new HashMap<>();
        params.put("skey", AppConfig.skey);
        params.put("goods_id", goodsData.getGoods_id());

        Map<String, String> map = new HashMap<>();
        map.put("c", "DingHuo");
        map.put("a", "followGoods");
        map.put("val", JsonUtil.mapToJson(params));
        RequestUtil.sendRequest(getContext(), networkCallback, url, 420, map);
    }

    /**
     * 回填商品信息
     */
    private void fillGoodsInfo() {
        // An empty or null picture path shows the invalid2 placeholder instead of loading a URI.
        if (goodsData.getGoods_picture() != null && !goodsData.getGoods_picture().equals("")) {
            goodsImg.setImageURI(Uri.parse(goodsData.getGoods_picture()));
        } else {
            goodsImg.setImageResource(R.drawable.invalid2);
        }

        // The model is appended in full-width parentheses. For example, name "Tea" and model "A1"
        // give "Tea（A1）".
        if (StringUtil.isEmpty(goodsData.getGoods_model())) {
            goodsName.setText(goodsData.getGoods_name());
        } else {
            goodsName.setText(goodsData.getGoods_name() + "（" + goodsData.getGoods_model() + "）");
        }

        // 判断商品库存数量是否显示
        if ((DhbApplication.config != null
                && StringUtil.isEmpty(DhbApplication.config.getInventory_set().getShow_inventory()))
                || "F".equals(DhbApplication.config.getInventory_set().getShow_inventory())) {
            kcLayout.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(goodsData.getGoods_model())) {
            markModelV.setText(AppConfig.resources.getString(R.string.xinghao_uzr)
                    + goodsData.getGoods_model());
        }

        // The initial market price comes from the first options_data entry; updatePriceView
        // replaces it once a selection matches.
        markPriceV.setText(AppConfig.resources.getString(R.string.shichangjia_ufg)
                + goodsData.getOptions_data().get(0).getSelling_price());

        String unit = goodsData.getOrder_units().equals("base_units") ? goodsData.getBase_units()
                : goodsData.getContainer_units();

        // For example, min_order "5", unit and container "box", conversion "12" and base unit "pc"
        // give the qidingliang_hh0 text followed by "5box / 1box=12pc". Without a container unit
        // only "5box" follows.
        String desc = "";
        if (!StringUtil.isEmpty(goodsData.getContainer_units())) {
            desc = AppConfig.resources.getString(R.string.qidingliang_hh0)
                    + goodsData.getMin_order() + unit + " / 1" + goodsData.getContainer_units() + "="
                    + goodsData.getConversion_number() + goodsData.getBase_units();
        } else {
            desc = AppConfig.resources.getString(R.string.qidingliang_hh0)
                    + goodsData.getMin_order() + unit;
        }
        descV.setText(desc);

        // The tag records which unit is shown. The toggle listener switches on the tag, while
        // buildCartItem and the add check compare the button text.
        if (goodsData.getOrder_units().equals("base_units")) {
            unitV.setText(goodsData.getBase_units());
            unitV.setTag("base_units");
        } else {
            unitV.setText(goodsData.getContainer_units());
            unitV.setTag("container_units");
        }

        // Switching units is offered only when a container unit exists, differs from the base
        // unit, and ordering is in base units; otherwise the button loses its background and has
        // no listener.
        if (!StringUtil.isEmpty(goodsData.getContainer_units())
                && !goodsData.getBase_units().equals(goodsData.getContainer_units())
                && goodsData.getOrder_units().equals("base_units")) {
            unitV.setBackgroundResource(R.drawable.qie);
            unitV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getTag().equals("base_units")) {
                        ((TextView) v).setText(goodsData.getContainer_units());
                        v.setTag("container_units");
                    } else {
                        ((TextView) v).setText(goodsData.getBase_units());
                        v.setTag("base_units");
                    }

                }
            });
        } else {
            unitV.setBackgroundDrawable(null);
        }

        // The field is cleared first. Because autoFillNumber is still true, buildCartItem then
        // fills in the entry's default count or min_order.
        editV.setNum("");
        if (!StringUtil.isEmpty(goodsData.getMin_order())) {
            editV.setMinOrder(Double.valueOf(goodsData.getMin_order()));
        }
        Map<String, String> pick = buildCartItem();
        updatePriceView(pick);

        goodsAllPrice.setText(goodsData.getGoods_num());

        // Default ids come from the first entry's options_id, split at the comma. For example,
        // "11,23" gives "11" and "23", and "11" gives "11" and null.
        String defaultOptionsId1 = null;
        String defaultOptionsId2 = null;
        if (goodsData.getOptions_data().size() > 0) {
            String options_id = goodsData.getOptions_data().get(0).getOptions_id();
            if (options_id.contains(",")) {
                defaultOptionsId1 = options_id.split(",")[0];
                defaultOptionsId2 = options_id.split(",")[1];
            } else {
                defaultOptionsId1 = options_id;
            }
        }

        // 回填可用商品规格
        // 如果是两组规格
        if (goodsData.getMulti_data().size() > 1) {
            for (MultiOptionsResult.MultiOptions option : goodsData.getMulti_data().get(0).getOptions()) {
                if (option.getOptions_id().equals(defaultOptionsId1)) {
                    option.setChoise(true);
                } else {
                    option.setChoise(false);
                }
            }

            for (MultiOptionsResult.MultiOptions option : goodsData.getMulti_data().get(1).getOptions()) {
                if (option.getOptions_id().equals(defaultOptionsId2)) {
                    option.setChoise(true);
                } else {
                    option.setChoise(false);
                }
            }
        } else if (goodsData.getMulti_data().size() == 1) {
            // 如果只有一组规格
            for (MultiOptionsResult.MultiOptions option : goodsData.getMulti_data().get(0).getOptions()) {
                if (option.getOptions_id().equals(defaultOptionsId1)) {
                    option.setChoise(true);
                } else {
                    option.setChoise(false);
                }
            }
        }

        // Lists are bound after the flags are set, so the adapters receive options that already
        // carry their default state.
        if (goodsData.getMulti_data() != null && goodsData.getMulti_data().size() > 0) {

            if (goodsData.getMulti_data().size() > 1) {
                // 两套属性
                bindOptionList(gg1_cv, goodsData.getMulti_data().get(0), 1);
                gg1_layout.setVisibility(View.VISIBLE);
                bindOptionList(gg2_cv, goodsData.getMulti_data().get(1), 2);
                gg2_layout.setVisibility(View.VISIBLE);
            } else if (goodsData.getMulti_data().size() == 1) {
                // 只有一套属性
                bindOptionList(gg1_cv, goodsData.getMulti_data().get(0), 1);
                gg1_layout.setVisibility(View.VISIBLE);
                gg2_layout.setVisibility(View.GONE);
            }

        } else {
            gg1_layout.setVisibility(View.GONE);
            gg2_layout.setVisibility(View.GONE);
        }

        // 是否已关注此商品
        if (!StringUtil.isEmpty(goodsData.getIs_follow()) && "T".equals(goodsData.getIs_follow())) {
            Drawable p = getContext().getResources().getDrawable(R.drawable.like2);
            p.setBounds(0, 0, p.getMinimumWidth(), p.getMinimumHeight());
            gzBtn.setCompoundDrawables(p, null, null, null);
            gzBtn.setSelected(true);
        }

        // 回填起订量
        if (!StringUtil.isEmpty(goodsData.getMin_order())) {
            minOrderNumber = Double.valueOf(goodsData.getMin_order());
        }

        // 回填订货单位
        orderUnit = goodsData.getOrder_units().equals("base_units") ? goodsData.getBase_units()
                : goodsData.getContainer_units();
    }

    /**
     * 根据当前商品类型，适配出可用的购物车选项信息
     *
     * @return
     */
    private Map<String, String> buildCartItem() {
        // 获取所有属性
        List<MultiOptionsGoodsPrice> allPriceOptions = goodsData.getOptions_data();

        // 用户所有参与选择的属性的id
        String options_id = null;
        // options_id in options_data is "group1Id,group2Id". property is the entry matching the
        // selected ids, or null when neither id is set or nothing matches. With only one group
        // selected, the first entry sharing that id wins.
        MultiOptionsGoodsPrice property = null;
        if (selectedOptionId1 != null || selectedOptionId2 != null) {
            if (selectedOptionId2 == null) {
                // 只选了第一个
                for (MultiOptionsGoodsPrice o : allPriceOptions) {
                    if (o.getOptions_id().split(",")[0].equals(selectedOptionId1)) {
                        property = o;
                        break;
                    }
                }
            } else if (selectedOptionId1 == null) {
                // 只选了第二个
                for (MultiOptionsGoodsPrice o : allPriceOptions) {
                    if (o.getOptions_id().split(",")[1].equals(selectedOptionId2)) {
                        property = o;
                        break;
                    }
                }

            } else {
                // 两个都选了；找到特定的一个属性，在判断是否需要置换索引位置才能找到
                // 找到特定的一个属性
                for (MultiOptionsGoodsPrice o : allPriceOptions) {
                    // For example, options_id "11,23" splits into "11" for group 1 and "23" for
                    // group 2.
                    String[] split = o.getOptions_id().split(",");
                    if (split[0].equals(selectedOptionId1) && split[1].equals(selectedOptionId2)) {
                        property = o;
                        break;
                    }
                }

                // 如果没找到，再寻找一次，但是需要两组属性的id在交换一次
                if (property == null) {
                    for (MultiOptionsGoodsPrice o : allPriceOptions) {
                        String[] split = o.getOptions_id().split(",");
                        if (split[1].equals(selectedOptionId1) && split[0].equals(selectedOptionId2)) {
                            property = o;
                            break;
                        }
                    }
                }
            }

        }

        // 获取商品订货单位
        String units = unitV.getText().equals(goodsData.getBase_units()) ? "base_units" : "container_units";


        String availableNumber = AppConfig.resources.getString(R.string.wu_ote);
        String price_id = null;
        double goodsPrice = 0;
        String defaultCount = null;
        String optionsUnits = null;
        // With nothing matched, goods without groups use the first options_data entry if there is
        // one. Goods with one group use the first entry whatever was chosen, and goods with two
        // groups return null, before stock or the unit are touched.
        if (property == null) {
            if (goodsData.getMulti_data() == null || goodsData.getMulti_data().size() == 0) {
                if (goodsData.getOptions_data() == null || goodsData.getOptions_data().size() == 0) {
                    // 什么都没有
                } else {
                    price_id = goodsData.getOptions_data().get(0).getPrice_id();
                    options_id = goodsData.getOptions_data().get(0).getOptions_id();
                    goodsPrice = Double.parseDouble(goodsData.getOptions_data().get(0).getWhole_price());
                    availableNumber = goodsData.getOptions_data().get(0).getAvailable_number();
                    defaultCount = goodsData.getOptions_data().get(0).getNumber();
                    optionsUnits = goodsData.getOptions_data().get(0).getUnits();
                }

            } else if (goodsData.getMulti_data().size() == 1) {
                // 一组规格
                price_id = goodsData.getOptions_data().get(0).getPrice_id();
                options_id = goodsData.getOptions_data().get(0).getOptions_id();
                goodsPrice = Double.parseDouble(goodsData.getOptions_data().get(0).getWhole_price());
                availableNumber = goodsData.getOptions_data().get(0).getAvailable_number();
                defaultCount = goodsData.getOptions_data().get(0).getNumber();
                optionsUnits = goodsData.getOptions_data().get(0).getUnits();
            } else {
                // 没有此商品
                return null;
            }
        } else {
            // 有选择的情况
            price_id = property.getPrice_id();
            options_id = property.getOptions_id();
            goodsPrice = Double.parseDouble(property.getWhole_price());
            availableNumber = property.getAvailable_number();
            defaultCount = property.getNumber();
            optionsUnits = property.getUnits();
        }

        // 回填库存量
        countTv.setText(availableNumber);

        // 回填默认购物车数量
        if (autoFillNumber) {
            // A default count fills the quantity and shows the check mark. Without one, min_order
            // is filled and the mark is hidden.
            if (!StringUtil.isEmpty(defaultCount)) {
                // 有默认量填予购物车设置量并开启勾选框
                editV.setNum(defaultCount);
                editV.setGouVisible(true);
            } else {
                // 无默认量，回填起订量，关闭勾选框
                editV.setNum(goodsData.getMin_order());
                editV.setGouVisible(false);
            }

        }

        // 回填订货单位
        if (optionsUnits.equals("base_units")) {
            unitV.setText(goodsData.getBase_units());
            unitV.setTag("base_units");
        } else {
            unitV.setText(goodsData.getContainer_units());
            unitV.setTag("container_units");
        }

        // 单位转化
        double convert = (unitV.getText().equals(goodsData.getBase_units()) ? 1
                : Double.parseDouble(goodsData.getConversion_number()));

        // 当前购买数量
        double currentNum = 0;
        // The quantity comes from the field after any auto-fill above. For example, "3" is parsed
        // to 3.0, and the result map holds "3.0".
        if (!StringUtil.isEmpty(editV.getNum())) {
            currentNum = Double.parseDouble(editV.getNum());
        }

        Map<String, String> result = new HashMap<>();
        result.put("price_id", price_id);
        result.put("goods_id", goodsData.getGoods_id());
        result.put("options_id", options_id);
        result.put("number", currentNum + "");
        result.put("units", units);


        // These shared fields are what updatePriceView reads, so callers run this method before
        // rendering prices.
        wholePrice = goodsPrice;
        if (property != null) {
            sellingPrice = property.getSelling_price();
        }

        return result;
    }

    /**
     * 根据当前已选的选项，更新可用的其他选项
     */
    private void updateOptionChoices() {
        // Reached with the flag still set only by a call without a view for group 2. Group 1
        // options with no "optionId,selectedOptionId2" entry are marked unavailable, and this
        // branch never re-enables them.
        if (isFirstSelection && selectedGroupIndex == 1) {
            // 当前已选择了第二组属性，则需要禁用第一组属性中的无效属性
            for (MultiOptionsResult.MultiOptions option : goodsData.getMulti_data().get(0).getOptions()) {
                // An option stays available only if some entry's options_id equals
                // "optionId,selectedOptionId2". For example, option 11 with group 2 id 23 needs an
                // entry "11,23".
                boolean disable = true;
                for (MultiOptionsGoodsPrice multiOptionsGoodsPrice : goodsData.getOptions_data()) {
                    String optionsId = option.getOptions_id() + "," + selectedOptionId2;
                    if (multiOptionsGoodsPrice.getOptions_id().equals(optionsId)) {
                        disable = false;
                        break;
                    }
                }

                if (disable) {
                    option.setCanNotChoise(true);
                }
            }

            optionAdapter1.refresh();
        } else if (!isFirstSelection) {
            // 禁用状态
            if (selectedGroupIndex == 0) {
                MultiOptionsResult.MultiData multiData = goodsData.getMulti_data().get(0);
                if (StringUtil.isEmpty(lastOptionId1) || !lastOptionId1.equals(selectedOptionId1)) {
                    group1Enabled = true;
                    for (MultiOptionsResult.MultiOptions option : multiData.getOptions()) {
                        if (selectedOptionId1.equals(option.getOptions_id())) {
                            option.setChoise(true);
                        } else {
                            option.setChoise(false);
                        }
                    }
                } else {
                    // Deselecting group 1 clears every choice in it, makes every option of group 2
                    // available again, refreshes both lists and resets lastOptionId1, then returns
                    // before any filtering.
                    group1Enabled = false;
                    for (MultiOptionsResult.MultiOptions option : multiData.getOptions()) {
                        option.setChoise(false);
                    }
                    // 恢复组2的所有选项
                    for (MultiOptionsResult.MultiOptions option : goodsData.getMulti_data().get(1).getOptions()) {
                        option.setCanNotChoise(false);
                    }

                    if (optionAdapter1 != null) {
                        optionAdapter1.refresh();
                    }
                    if (optionAdapter2 != null) {
                        optionAdapter2.refresh();
                    }
                    lastOptionId1 = null;
                    return;
                }

                // Goods with a single group need no filtering of a second group.
                if (goodsData.getMulti_data().size() < 2) {
                    return;
                }

                MultiOptionsResult.MultiData multiData2 = goodsData.getMulti_data().get(1);
                List<MultiOptionsGoodsPrice> goods_prices = new ArrayList<>();
                // Collects the entries whose first id equals the group 1 choice; only these decide
                // which group 2 options remain available.
                for (MultiOptionsGoodsPrice multiOptionsGoodsPrice : goodsData.getOptions_data()) {
                    if (multiOptionsGoodsPrice.getOptions_id().split(",")[0].equals(selectedOptionId1)) {
                        goods_prices.add(multiOptionsGoodsPrice);
                    }
                }

                for (MultiOptionsResult.MultiOptions option : multiData2.getOptions()) {
                    // 现在要检查每一个可选属性在已有的价格真实数据中是否有对应，没有就要禁用
                    for (MultiOptionsGoodsPrice multiOptionsGoodsPrice : goods_prices) {
                        // Each non-matching entry marks the option unavailable until a match
                        // clears the flag and breaks, so the final flag is set only when no match
                        // exists. With entries "11,21" and "11,22", option 22 ends available and
                        // option 23 unavailable. An empty list leaves the flags as they were.
                        String optionsId = selectedOptionId1 + "," + option.getOptions_id();
                        if (multiOptionsGoodsPrice.getOptions_id().equals(optionsId)) {
                            option.setCanNotChoise(false);
                            break;
                        } else {
                            option.setCanNotChoise(true);
                        }
                    }
                }

                if (optionAdapter2 != null) {
                    optionAdapter2.refresh();
                }

                // Remembered so that choosing the same option next time takes the deselect branch.
                lastOptionId1 = selectedOptionId1;
            } else {
                if (goodsData.getMulti_data().size() < 2) {
                    return;
                }

                MultiOptionsResult.MultiData multiData2 = goodsData.getMulti_data().get(1);
                // Mirrors the group 1 branch: a new id selects it alone in group 2, and choosing
                // the current id again deselects group 2 and makes all of group 1 available.
                if (StringUtil.isEmpty(lastOptionId2) || !lastOptionId2.equals(selectedOptionId2)) {
                    group2Enabled = true;
                    for (MultiOptionsResult.MultiOptions option : multiData2.getOptions()) {
                        if (selectedOptionId2.equals(option.getOptions_id())) {
                            option.setChoise(true);
                        } else {
                            option.setChoise(false);
                        }
                    }
                } else {
                    group2Enabled = false;
                    for (MultiOptionsResult.MultiOptions option : multiData2.getOptions()) {
                        option.setChoise(false);
                    }
                    // 恢复组1的所有选项
                    for (MultiOptionsResult.MultiOptions option : goodsData.getMulti_data().get(0).getOptions()) {
                        option.setCanNotChoise(false);
                    }

                    if (optionAdapter1 != null) {
                        optionAdapter1.refresh();
                    }
                    if (optionAdapter2 != null) {
                        optionAdapter2.refresh();
                    }
                    lastOptionId2 = null;
                    return;
                }

                MultiOptionsResult.MultiData multiData1 = goodsData.getMulti_data().get(0);
                List<MultiOptionsGoodsPrice> goods_prices = new ArrayList<>();
                // Collects the entries whose second id equals the group 2 choice.
                for (MultiOptionsGoodsPrice multiOptionsGoodsPrice : goodsData.getOptions_data()) {
                    if (multiOptionsGoodsPrice.getOptions_id().split(",")[1].equals(selectedOptionId2)) {
                        goods_prices.add(multiOptionsGoodsPrice);
                    }
                }

                for (MultiOptionsResult.MultiOptions option : multiData1.getOptions()) {
                    // 现在要检查每一个可选属性在已有的价格真实数据中是否有对应，没有就要禁用
                    for (MultiOptionsGoodsPrice multiOptionsGoodsPrice : goods_prices) {
                        // Same marking as for group 2, with the pair built as
                        // "optionId,selectedOptionId2". For example, option 11 with choice 23
                        // stays available if an entry "11,23" exists.
                        String optionsId = option.getOptions_id() + "," + selectedOptionId2;
                        if (multiOptionsGoodsPrice.getOptions_id().equals(optionsId)) {
                            option.setCanNotChoise(false);
                            break;
                        } else {
                            option.setCanNotChoise(true);
                        }
                    }
                }

                if (optionAdapter1 != null) {
                    optionAdapter1.refresh();
                }

                // Remembered so that choosing the same option next time takes the deselect branch.
                lastOptionId2 = selectedOptionId2;
            }

        }


    }

    /**
     * Anchors the window at the top-left and applies the given animation style; the attributes are
     * written back unchanged.
     */
    public void setWindowAnimation(int resId) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        window.setWindowAnimations(resId);
        window.setAttributes(lp);
    }

    /**
     * 通过这个方法设置窗口位置，单位是像素
     */
    public void setWindowPosition(int x, int y) {
        // x and y are pixel offsets from the top-left corner, because the gravity is set to TOP |
        // LEFT.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        // This always applies dialog_anim, so it replaces an animation set earlier through
        // setWindowAnimation.
        window.setWindowAnimations(R.style.dialog_anim);
        lp.x = x;
        lp.y = y;
        // The window is sized to the full screen reported by DisplayUtil. For example, x=0 and
        // y=200 on a 1080x1920 screen give a 1080x1920 window moved 200 px down. onCreate's
        // setLayout call replaces these sizes with MATCH_PARENT if it runs afterwards.
        lp.width = (int) DisplayUtil.getScreenSize(getWindow().getWindowManager())[0];
        lp.height = (int) DisplayUtil.getScreenSize(getWindow().getWindowManager())[1];
        window.setAttributes(lp);
    }
}
