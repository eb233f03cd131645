/*
 * Wraps the movement list that Gson reads from the key "movementList"; the list stays null if that
 * key is missing.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MovementOutputModel {


    @SerializedName("movementList")
    private ArrayList<MovementListModel> movementListModels;

    public ArrayList<MovementListModel> getMovementListModels() {
        return movementListModels;
    }

    public void setMovementListModels(ArrayList<MovementListModel> movementListModels) {
        this.movementListModels = movementListModels;
    }
}
