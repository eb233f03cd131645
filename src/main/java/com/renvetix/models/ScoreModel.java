package com.renvetix.models;

import java.util.ArrayList;

/**
 * One scored item of a WOD history detail, an element of InfoScoreModel's strength and metcon
 * lists. values stays null when the key is absent.
 */
public class ScoreModel {
    private String name;
    private ArrayList<String> values;

    public String getName() {
        return name;
    }

    public ArrayList<String> getValues() {
        return values;
    }
}
