package com.renvetix.models;

/**
 * One state of a country list, read by Gson. state holds the code and stateName the display name.
 */
public class StateByCountryModel {
    private String state;
    private String stateName;

    public String getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }
}
