/*
 * Contract for a row that holds a strength model and builds its own view.
 */
package com.renvetix.listener;

import android.view.View;

import com.renvetix.models.StrengthModel;

public interface MovementRow {
	public StrengthModel getStrengthItem();
	public View getView(View convertView, int position);
}
