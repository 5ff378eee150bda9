package com.rs.dhb.goods.model;

import java.util.List;

/**
 * One price entry of a goods item: the options it stands for ("group1Id" or "group1Id,group2Id") and its prices.
 */
public class MultiOptionsGoodsPrice {

    private String price_id;
    private String options_id;
    private String whole_price;
    private String selling_price;
    private String available_number;
    /**
     * The default quantity to put in the cart, or empty.
     */
    private String number;
    /**
     * "base_units" or "container_units".
     */
    private String units;
    /**
     * Tier prices, at most three.
     */
    private List<OptionsPrice> number_price;

    public String getPrice_id() {
        return price_id;
    }

    public String getOptions_id() {
        return options_id;
    }

    public String getWhole_price() {
        return whole_price;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public String getAvailable_number() {
        return available_number;
    }

    public String getNumber() {
        return number;
    }

    public String getUnits() {
        return units;
    }

    public List<OptionsPrice> getNumber_price() {
        return number_price;
    }

    public static class OptionsPrice {
        private String start;
        private String end;
        private String price;

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getPrice() {
            return price;
        }
    }
}
