/*
 * Gson-shaped holders for the add-to-cart goods data. One MultiOptionsData carries up to two
 * MultiData groups of MultiOptions and a list of MultiOptionsGoodsPrice entries. Numbers arrive as
 * strings and are parsed by whoever reads them. The only mutable state is the choise and
 * canNotChoise flags on MultiOptions, which MultiOptionsAdapter reads and writes, so these objects
 * hold the dialog's current selection.
 */
package com.rs.dhb.goods.model;

import java.util.List;

/**
 * The server's goods data for the add-to-cart dialog.
 */
public class MultiOptionsResult {

    public static class MultiOptionsData {
        private String goods_id;
        private String goods_name;
        private String goods_model;
        private String goods_picture;
        private String goods_num;
        /**
         * "T" when the client follows this goods.
         */
        private String is_follow;
        /**
         * May be empty: the dialog test opens goods with an empty min_order and expects the dialog
         * to show.
         */
        private String min_order;
        /**
         * "base_units" or "container_units": the unit min_order is expressed in.
         */
        private String order_units;
        private String base_units;
        private String container_units;
        /**
         * How many base units one container unit holds.
         */
        private String conversion_number;
        /**
         * The option groups: none, one or two.
         */
        private List<MultiData> multi_data;
        /**
         * An entry is matched to the chosen options through its options_id: the group-one id
         * alone, or the group-one and group-two ids joined by a comma, as in "A1,B1".
         */
        private List<MultiOptionsGoodsPrice> options_data;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_model() {
            return goods_model;
        }

        public String getGoods_picture() {
            return goods_picture;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public String getMin_order() {
            return min_order;
        }

        public String getOrder_units() {
            return order_units;
        }

        public String getBase_units() {
            return base_units;
        }

        public String getContainer_units() {
            return container_units;
        }

        public String getConversion_number() {
            return conversion_number;
        }

        public List<MultiData> getMulti_data() {
            return multi_data;
        }

        public List<MultiOptionsGoodsPrice> getOptions_data() {
            return options_data;
        }
    }

    /**
     * One option group.
     */
    public static class MultiData {
        private String name;
        private List<MultiOptions> options;

        public String getName() {
            return name;
        }

        public List<MultiOptions> getOptions() {
            return options;
        }
    }

    public static class MultiOptions {
        private String options_id;
        private String options_name;
        /**
         * Chosen in its group.
         */
        private boolean choise;
        /**
         * No price entry goes with the option chosen in the other group.
         */
        private boolean canNotChoise;

        public String getOptions_id() {
            return options_id;
        }

        public String getOptions_name() {
            return options_name;
        }

        public boolean isChoise() {
            return choise;
        }

        public void setChoise(boolean choise) {
            this.choise = choise;
        }

        public boolean isCanNotChoise() {
            return canNotChoise;
        }

        public void setCanNotChoise(boolean canNotChoise) {
            this.canNotChoise = canNotChoise;
        }
    }
}
