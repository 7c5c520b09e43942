package com.amazon.device.ads;

class AdvertisingIdLoader {

    // Tag used by the logger.
    private static final String logTag = "c0";


    private boolean isGmsAdIdClientPresent() {
        // Checked by reflection, so this works when the Play Services library is not bundled.
        return ReflectionUtils.isClassPresent("com.google.android.gms.ads.identifier.AdvertisingIdClient");
    }

    private boolean isAdIdUnavailable() {
        return !SdkSettings.getInstance().isAdIdEnabled();
    }

    private void setAdTrackingLimited(final boolean limited) {
        // Stored inverted: limited true turns the ad id setting off.
        SdkSettings.getInstance().setAdIdEnabled(!limited);
    }

    /**
     * Loads the advertising identifier from Google Play Services or from the fallback provider.
     *
     * @return AdvertisingIdInfo with the information retrieved from the advertising id.
     */
    public AdvertisingIdInfo fetchAdvertisingId() {
        if (isAdIdUnavailable()) {
            Logger.warn(logTag, "The Google Play Services Advertising Identifier feature is not available.");
            return AdvertisingIdInfo.createEmpty();
        } else {
            AdvertisingIdInfo gmsAdIdInfo = null;
            // Computed once so the final fallback decision uses the same answer as the first
            // lookup.
            final boolean isGmsAdIdClientPresent = isGmsAdIdClientPresent();
            if (isGmsAdIdClientPresent) {
                gmsAdIdInfo = PreferenceDelegates.getInstance().load();
                // A null or empty id counts as no result and falls through to the service
                // provider.
                if (null != gmsAdIdInfo.getAdvertisingId() && !gmsAdIdInfo.getAdvertisingId().isEmpty()) {
                    return gmsAdIdInfo;
                }
            }
            // Also reached when the Play Services client class is absent.
            final AdvertisingIdInfo serviceAdIdInfo = ServiceAdIdProvider.getInstance().load();
            if (null != serviceAdIdInfo.getAdvertisingId() && !serviceAdIdInfo.getAdvertisingId().isEmpty()) {
                setAdTrackingLimited(Boolean.TRUE.equals(serviceAdIdInfo.getLimitAdTracking()));
                return serviceAdIdInfo;
            } else {
                Logger.warn(logTag, "The Google Play Services Advertising Identifier feature is not available.");
            }

            // Both branches return an empty result. They differ only in whether the ad id setting
            // is written.
            if (isGmsAdIdClientPresent && (null == gmsAdIdInfo || gmsAdIdInfo.isUsable())) {
                return AdvertisingIdInfo.createEmpty();
            } else {
                setAdTrackingLimited(false);
                return AdvertisingIdInfo.createEmpty();
            }
        }
    }


    // DTO
    static class AdvertisingIdInfo {
        private String advertisingId;
        /**
         * Boxed, so it stays null when never set, as in an empty result.
         */
        private Boolean limitAdTracking;

        // Set to false for the empty result returned when no advertising id could be obtained
        private boolean usable = true;

        static AdvertisingIdInfo createEmpty() {
            // The id and limitAdTracking stay null, so hasAdvertisingId() and isUsable() are both
            // false.
            return new AdvertisingIdInfo().setUsable(false);
        }

        private AdvertisingIdInfo setUsable(final boolean usable) {
            this.usable = usable;
            return this;
        }

        /**
         * @return String the device's advertising id
         */
        String getAdvertisingId() {
            return advertisingId;
        }

        /**
         * @return true if the advertising id exists, otherwise false
         */
        boolean hasAdvertisingId() {
            // An empty string counts as present here, unlike the checks in fetchAdvertisingId.
            return null != getAdvertisingId();
        }

        /**
         * @return Status of the advertising id
         */
        boolean isUsable() {
            return usable;
        }

        /**
         * @return user's ad tracking preference
         */
        Boolean getLimitAdTracking() {
            return limitAdTracking;
        }

        AdvertisingIdInfo setAdvertisingId(final String advertisingId) {
            this.advertisingId = advertisingId;
            return this;
        }

        AdvertisingIdInfo setLimitAdTracking(final Boolean limitAdTracking) {
            this.limitAdTracking = limitAdTracking;
            return this;
        }
    }
}
