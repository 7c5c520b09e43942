/*
 * Lists countries with lowercase two-letter codes, which toString returns.
 */
package de.renmezo.shared.models;

public enum Country {

    GERMANY("de"),
    AUSTRIA("at"),
    SWITZERLAND("ch");

    private String mName;

    Country(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }

    public static Country getEnumByString(String code){
        for(Country country : Country.values()){
            // The match is case-sensitive: "at" gives AUSTRIA and "AT" gives null. A null code
            // throws NullPointerException.
            if(code.equals(country.mName)) return country;
        }
        return null;
    }

}
