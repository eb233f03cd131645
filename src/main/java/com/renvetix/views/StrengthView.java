/*
 * One grid row showing two strength movements side by side. The left model is required; the right
 * model may be null. The constructor inflates the row, then for each side it sets the label, a
 * value hint taken from the rep scheme and the comment, and it wires a clear button to that side's
 * comment field. When the right model is null, the right half is hidden, and isRightViewEmpty
 * reports that case. The activity must be an AbstractFragmentActivity, because its typeface field
 * is read through a cast.
 */
package com.renvetix.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetix.R;
import com.renvetix.models.StrengthModel;
import com.renvetix.utils.ui.AbstractFragmentActivity;
import com.renvetix.utils.ui.ClearFieldTextWatcher;
import com.renvetix.utils.ui.ClearableEditText;

public class StrengthView extends RelativeLayout{

	/**
	 * Filled in by getView on its first call and returned unchanged afterwards.
	 */
	private StrengthView ref;
	
	/**
	 * Public, so code outside the class can reach the label and comment views after construction.
	 */
	public TextView txtWodName;
	public TextView txtRightWodName;
	public TextView txtLeftComment;
	public TextView txtRightComment;
	/**
	 * Kept as fields rather than locals so the anonymous click listeners below can reach them.
	 */
	private EditText etComment;
	private EditText etRightComment;
	
	private StrengthModel leftStrengthModel;
	private StrengthModel rightStrengthModel;
	
	
	/**
	 * Once ref is set, later calls return it and ignore the models passed in.
	 */
	public StrengthView getView(Activity activity,StrengthModel leftStrengthModel , StrengthModel rightStrengthModel) {
	    if (ref == null) {
	    	ref = new StrengthView(activity, leftStrengthModel, rightStrengthModel); 
	    }
	    return ref;
	}
	
	public StrengthView(Activity activity, StrengthModel leftStrengthModel , StrengthModel rightStrengthModel) {
		super(activity);
		
		this.leftStrengthModel = leftStrengthModel;
		this.rightStrengthModel = rightStrengthModel;
		
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflated with a null root, so the row is not attached until addView at the end of the
		// constructor.
		View rowView = inflater.inflate(R.layout.item_grid_strength, null);
		txtWodName = (TextView) rowView
				.findViewById(R.id.txt_grid_strength_name);
		ClearableEditText etWodValues = (ClearableEditText) rowView.findViewById(R.id.txt_grid_strength_value);
		
		txtLeftComment = (TextView) rowView
				.findViewById(R.id.txt_grid_comment);
		etComment = (EditText) rowView
				.findViewById(R.id.et_grid_comment);
		final Button btnClear = (Button) rowView
				.findViewById(R.id.btn_grid_clear_text);
		
		txtWodName.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		etWodValues.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		etComment.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		txtLeftComment.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		
		String wodName ;
		// Set 5, reps 3, name Deadlift gives "5x3 Deadlift"; a set count of 0 gives "3 Deadlift".
		if (leftStrengthModel.getSet() != 0) {
			wodName = ""+leftStrengthModel.getSet()+"x"+leftStrengthModel.getReps()+" "+leftStrengthModel.getName();
		} else {
			wodName = ""+leftStrengthModel.getReps()+" "+leftStrengthModel.getName();
		}
		txtWodName.setText(wodName);
      
		// Every "@" is stripped before the scheme becomes the value hint, so "3x5@" shows as
		// "3x5".
		String repScheme = leftStrengthModel.getRepscheme().replace("@", "");
		etWodValues.setHint(repScheme);
		txtLeftComment.setText(leftStrengthModel.getStrengthComment());
        
        
        // The button clears only the comment field, not the value field.
        btnClear.setOnClickListener(new View.OnClickListener() {
	
	        public void onClick(View view) {
	        	etComment.setText("");
	        }
	
        });
        
        // Each watcher is given its own side's clear button, which keeps the left comment paired
        // with btnClear.
        etComment.addTextChangedListener(new ClearFieldTextWatcher(btnClear));
        
        
        // The container for the right half; only its visibility changes, depending on whether
        // rightStrengthModel is null.
        RelativeLayout rltLayoutStrengthRight = (RelativeLayout) rowView.findViewById(R.id.rlt_layout_right_strength);
     
        txtRightWodName = (TextView) rowView.findViewById(R.id.txt_right_grid_strength_name);
        ClearableEditText etRightWodValues = (ClearableEditText) rowView.findViewById(R.id.txt_right_grid_strength_value);
        txtRightComment = (TextView) rowView.findViewById(R.id.txt_right_grid_comment);
        etRightComment = (EditText) rowView.findViewById(R.id.et_right_grid_comment);
        final Button btnRightClear = (Button) rowView.findViewById(R.id.btn_right_grid_clear_text);
        
        // The right widgets are styled even when rightStrengthModel is null, so the layout must
        // always contain them.
        txtRightWodName.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
        etRightWodValues.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
        etRightComment.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
        txtRightComment.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);

        
        // Only a non-null right model gets text, a hint and clear-button wiring; otherwise the
        // right widgets stay empty.
        if (rightStrengthModel != null) {
        	String rightWodName;
    		if (rightStrengthModel.getSet() != 0) {
    			rightWodName = ""+rightStrengthModel.getSet()+"x"+rightStrengthModel.getReps()+" "+rightStrengthModel.getName();
    		} else {
    			rightWodName = ""+rightStrengthModel.getReps()+" "+rightStrengthModel.getName();
    		}
    		
            txtRightWodName.setText(rightWodName);
            
            String repRightScheme = rightStrengthModel.getRepscheme().replace("@", "");
            etRightWodValues.setHint(repRightScheme);
            txtRightComment.setText(rightStrengthModel.getStrengthComment());
            
            btnRightClear.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                	etRightComment.setText("");
                }

            });
            
            etRightComment.addTextChangedListener(new ClearFieldTextWatcher(btnRightClear));
            
        } else {
        	// INVISIBLE rather than GONE keeps the empty half's space in the layout, so the left
        	// half keeps its position.
        	rltLayoutStrengthRight.setVisibility(View.INVISIBLE);
        }

		addView(rowView);
	}
	
	public StrengthModel getLeftStrengthModel() {
		return leftStrengthModel;
	}

	public StrengthModel getRightStrengthModel() {
		return rightStrengthModel;
	}
	
	/**
	 * True exactly when no right model was given to the constructor.
	 */
	public boolean isRightViewEmpty() {
		if (rightStrengthModel == null) {
			return true;
		} else {
			return false;
		}
	}

}
