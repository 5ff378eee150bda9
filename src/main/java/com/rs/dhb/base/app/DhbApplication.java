/*
 * Sets up process-wide state when the app starts. It hands the app's resources to AppConfig,
 * starts Fresco image loading, and parses res/raw/config.json with Gson into the static config
 * that other code reads. The nested getters return null for any key the JSON leaves out.
 */
package com.rs.dhb.base.app;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.rs.dhb.R;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class DhbApplication extends Application {

    /**
     * The client's settings, loaded from res/raw/config.json.
     */
    public static Config config;

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.resources = getResources();
        Fresco.initialize(this);
        // Gson fills the private fields by name, so the JSON keys must match names such as
        // open_set exactly. A malformed file throws here and stops the app from starting.
        config = new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.config),
                StandardCharsets.UTF_8), Config.class);
    }

    public static class Config {
        private OpenSet open_set;
        private InventorySet inventory_set;

        public OpenSet getOpen_set() {
            return open_set;
        }

        public InventorySet getInventory_set() {
            return inventory_set;
        }
    }

    public static class OpenSet {
        /**
         * "T" when the client may see order prices.
         */
        private String client_view_goods_price;

        public String getClient_view_goods_price() {
            return client_view_goods_price;
        }
    }

    public static class InventorySet {
        /**
         * "T" when the stock is shown.
         */
        private String show_inventory;

        public String getShow_inventory() {
            return show_inventory;
        }
    }
}
