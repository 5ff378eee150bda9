/*
 * Declares the operations a goods screen offers its caller: loading and refresh state, alerts,
 * filters, tab and spec setup, goods with their prices, option lists, per-item messages and an
 * availability check.
 */
package app.goods.view;

import com.rs.dhb.common.action.OptionsAction;
import com.rs.dhb.goods.model.NOptionsResult;

import data.dhb.db.BaseGoods;
import data.dhb.db.BaseGoodsPrice;

import java.util.List;
import java.util.Map;

public interface GoodsView {
    void showLoading();

    void setEnabled(boolean enabled);

    void setRefreshing(boolean refreshing);

    void showAlert(String title, String message);

    void setFilters(Map<String, String> map);

    void setTabIndex(int index);

    void setSpecs(int layout, Map<String, Map<String, String>> config);

    void showGoods(List<BaseGoods> goods, List<BaseGoodsPrice> prices);

    void updateField(String field, String value);

    void showOptions(NOptionsResult.NOptionsData object, OptionsAction action);

    /**
     * The field is given here as an int, unlike updateField, which names its field by string.
     */
    void showMessage(int dataIndex, int field, String msg);

    boolean isAvailable();
}
