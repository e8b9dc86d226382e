// Stand-in for the Urban Airship SDK's AirshipConfigOptions: the app's Airship settings, kept as given.
package com.urbanairship;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AirshipConfigOptions {
    public final String productionAppKey;
    public final String productionAppSecret;
    public final String developmentAppKey;
    public final String developmentAppSecret;
    public final boolean inProduction;
    public final String site;
    public final List<String> urlAllowList;
    public final int notificationIcon;
    public final int notificationAccentColor;
    public final Uri appStoreUri;

    private AirshipConfigOptions(Builder builder) {
        productionAppKey = builder.productionAppKey;
        productionAppSecret = builder.productionAppSecret;
        developmentAppKey = builder.developmentAppKey;
        developmentAppSecret = builder.developmentAppSecret;
        inProduction = builder.inProduction == null || builder.inProduction;
        site = builder.site == null ? "US" : builder.site;
        urlAllowList = builder.urlAllowList;
        notificationIcon = builder.notificationIcon;
        notificationAccentColor = builder.notificationAccentColor;
        appStoreUri = builder.appStoreUri;
    }

    public String getAppKey() {
        return inProduction ? productionAppKey : developmentAppKey;
    }

    public static final class Builder {
        private String productionAppKey;
        private String productionAppSecret;
        private String developmentAppKey;
        private String developmentAppSecret;
        private Boolean inProduction;
        private String site;
        private List<String> urlAllowList = Collections.emptyList();
        private int notificationIcon;
        private int notificationAccentColor;
        private Uri appStoreUri;

        public Builder setProductionAppKey(String appKey) {
            productionAppKey = appKey;
            return this;
        }

        public Builder setProductionAppSecret(String appSecret) {
            productionAppSecret = appSecret;
            return this;
        }

        public Builder setDevelopmentAppKey(String appKey) {
            developmentAppKey = appKey;
            return this;
        }

        public Builder setDevelopmentAppSecret(String appSecret) {
            developmentAppSecret = appSecret;
            return this;
        }

        public Builder setInProduction(boolean inProduction) {
            this.inProduction = inProduction;
            return this;
        }

        public Builder setSite(String site) {
            this.site = site;
            return this;
        }

        public Builder setUrlAllowList(String[] urlAllowList) {
            this.urlAllowList = urlAllowList == null ? Collections.<String>emptyList() : Arrays.asList(urlAllowList);
            return this;
        }

        public Builder setNotificationIcon(int notificationIcon) {
            this.notificationIcon = notificationIcon;
            return this;
        }

        public Builder setNotificationAccentColor(int notificationAccentColor) {
            this.notificationAccentColor = notificationAccentColor;
            return this;
        }

        public Builder setAppStoreUri(Uri appStoreUri) {
            this.appStoreUri = appStoreUri;
            return this;
        }

        /**
         * build() here checks nothing. In the SDK, take-off checks the options and rejects an
         * invalid app key or secret.
         */
        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
