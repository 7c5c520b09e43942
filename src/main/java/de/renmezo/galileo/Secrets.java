/*
 * Groups configuration string constants into one nested class per measurement service: OEWA
 * MobileAppSensor, INFOnline and NETMetrix. Every field is a static final String, so it is read
 * without creating an instance. The two non-static inner classes can hold them because they are
 * compile-time constants.
 */
package de.renmezo.galileo;

public class Secrets {
    // OEWA MobileAppSensor
    public class OEWAMobileAppSensor {
        public static final String applicationName = "YOUR_OEWA_APPLICATION_NAME";
        public static final String offerPad = "YOUR_OEWA_OFFER_PAD";
        public static final String offerPhone = "YOUR_OEWA_OFFER_PHONE";
    }

    // INFOnline
    public static class INFOnline {
        public static final String identifierPhone = "YOUR_INFONLINE_IDENTIFIER";
        public static final String identifierTablet = "YOUR_INFONLINE_IDENTIFIER";
    }

    // NETMetrix
    public class NETMetrix {
        public static final String applicationName = "YOUR_NETMETRIX_APPLICATION_NAME";
        public static final String offer = "YOUR_NETMETRIX_OFFER";
        public static final String offer2 = "YOUR_NETMETRIX_OFFER_2";
    }
}
