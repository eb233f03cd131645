package com.renvetix.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * A layout that reports the screen orientation to a listener whenever it is measured.
 *
 */
public class LinearLayoutThatDetectsOrientation extends RelativeLayout {

		 private Listener listener;

		 /*
		  * Redefining constructor here.
		  */

		 public LinearLayoutThatDetectsOrientation(Context context, AttributeSet attrs) {
		 super(context, attrs);
		 }
		 /*
		  * Here we use a setter to register a listener, which we are going to call.
		  */

		 public void setListener(Listener listener) {
			 this.listener = listener;
		 }

		 /*
		  * Which orientation we have
		  */

		 public int getscrOrientation(Activity activity){
		      Display mDisplay = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		     return mDisplay.getOrientation();
		 }

		 /**
		  * Runs on every measure pass, so the listener may be called many times with the same
		  * orientation. The context must be an Activity and setListener must have been called
		  * first, since neither is checked here.
		  */
		 @Override
		 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){

		 /*
		  * Before the view measures itself, report the current orientation to the listener.
		  */
		 Activity activity = (Activity) getContext();


		 int orientation =  getscrOrientation(activity);
		 listener.onOrientationChange(orientation);

		 // The orientation is reported before the superclass measures the children.
		 super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		 }

		 /*
		  * Our Listener callback interface.
		  */

		 public static interface Listener
		 {
		     void onOrientationChange(int orientation);
		 }
		}
