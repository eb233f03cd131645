package com.renvetix.models;

/**
 * One state of the state list, read by Gson. Each field name is its JSON key; either may be null
 * when the key is absent.
 */
public class StatesModel {
    private String name;
    private String abbreviation;

    public String getName() {
        return name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }
}
