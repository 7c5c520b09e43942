/*
 * Groups topic codes into five enums that all implement Topic, so the tracker accepts a constant
 * from any of them. Codes run from 1 to 42 in declaration order, with no gaps and no overlap
 * across the enums, so a code alone identifies one constant.
 */
package de.renmezo.tracking.biapplicationtracker;

public interface Topic {
    public enum General implements Topic {
        NEWS (1),
        SPORTS (2),
        ENTERTAINMENT_OR_BOULEVARD_OR_STARS_OR_FILMS_OR_MUSIC (3),
        FASHION_OR_BEAUTY (4),
        FAMILY_OR_CHILDREN_OR_LIVING_ADVICE (5),
        LOVE_OR_PSYCHOLOGY_OR_RELATIONSHIPS (6),
        CAR_OR_TRAFFIC_OR_MOBILITY (7),
        TRAVEL_OR_TOURISM (8),
        COMPUTERS (9),
        CONSUMER_ELECTRONICS (10),
        TELECOMMUNICATIONS_OR_INTERNET_SERVICES (11),
        GAMES (12),
        RESIDENTIAL_LIVING_OR_REAL_ESTATE_OR_GARDEN_OR_HOUSEHOLD (13),
        ECONOMY_OR_FINANCES_OR_JOBS_OR_CAREERS (14),
        HEALTH (15),
        FOOD_OR_BEVERAGES (16),
        ARTS_OR_CULTURE_OR_LITERATURE (17),
        EROTIC (18),
        SCIENCE_OR_EDUCATION_OR_NATURE_OR_ENVIRONMENT (19),
        OFFER_INFORMATION (20),
        MIXED (21),
        /**
         * MISCELLANEOUS recurs in every enum with its own code: 22 here, then 26, 33, 36 and 42.
         */
        MISCELLANEOUS (22);
        
        int value;
        General(int i) {
            value = i;
        }
        
        @Override
        public String toString() {
            // Decimal text of one or two digits, unpadded: SPORTS gives "2" and GAMES gives "12".
            // The tracker appends it right after the pricing code, so the topic part's length
            // varies.
            return String.valueOf(value);
        }
    };
    
    /**
     * Continues the numbering at 23, where General stops at 22.
     */
    public enum Games implements Topic {
        GENERAL_PAGE (23),
        CASUAL (24),
        CORE (25),
        MISCELLANEOUS (26);

        int value;
        Games(int i) {
            value = i;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    };

    public enum NetworkingAndCommunication implements Topic {
        SOCIAL_NETWORKING_PRIVATE (27),
        SOCIAL_NETWORKING_BUSINESS (28),
        PARTNER_SEARCH_OR_DATING (29),
        NEWSLETTER (30),
        EMAIL_OR_SMS_OR_ECARDS (31),
        MESSENGER_OR_CHAT (32),
        MISCELLANEOUS (33);

        int value;
        NetworkingAndCommunication(int i) {
            value = i;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    };

    public enum SearchEnginesAndDirectories implements Topic {
        SEARCH_ENGINES (34),
        DIRECTORIES_OR_INFORMATION_SERVICES (35),
        MISCELLANEOUS (36);

        int value;
        SearchEnginesAndDirectories(int i) {
            value = i;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    };

    /**
     * Takes the last codes, 37 to 42.
     */
    public enum ECommerce implements Topic {
        ONLINE_SHOPS_OR_SHOPPING_MALL_OR_AUCTIONS_OR_B2B_MARKET_PLACES (37),
        REAL_ESTATE_CLASSIFIED_MARKETS_OR_SMALL_ADS (38),
        JOBS_CLASSIFIED_MARKETS_OR_SMALL_ADS (39),
        VEHICLES_CLASSIFIED_MARKETS_OR_SMALL_ADS (40),
        MISCELLANEOUS_CLASSIFIED_MARKETS_OR_SMALL_ADS (41),
        MISCELLANEOUS (42);

        int value;
        ECommerce(int i) {
            value = i;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    };
}
