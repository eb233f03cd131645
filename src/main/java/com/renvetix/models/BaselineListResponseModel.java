/*
 * Wraps the list of baseline workouts read from the baselineWorkoutList key.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BaselineListResponseModel 
{

	/**
	 * The getter and setter spell the property BaseLineListModels, which differs in case from the
	 * field name.
	 */
	@SerializedName("baselineWorkoutList")
	private ArrayList<BaselineListModel>baselineListModels;
	
	public ArrayList<BaselineListModel> getBaseLineListModels() {
		return baselineListModels;
	}

	public void setBaseLineListModels(
		ArrayList<BaselineListModel> baselineListModels) {
		this.baselineListModels = baselineListModels;
	}

}
