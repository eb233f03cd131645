/*
 * Adapts the platform android.view.ScaleGestureDetector to this package's own ScaleGestureDetector
 * types. Platform scale events are forwarded to the given listener, which receives the package
 * detector passed in rather than the platform one.
 */
package com.renvetix.graph;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("NewApi")
public class RealScaleGestureDetector extends android.view.ScaleGestureDetector {
	public RealScaleGestureDetector(Context context, 
			final com.renvetix.graph.ScaleGestureDetector fakeScaleGestureDetector,
			final com.renvetix.graph.ScaleGestureDetector.SimpleOnScaleGestureListener fakeListener) {
		super(context, new android.view.ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(android.view.ScaleGestureDetector detector) {
				// Only onScale is forwarded; begin and end events keep the platform
				// SimpleOnScaleGestureListener behaviour.
				return fakeListener.onScale(fakeScaleGestureDetector);
			}
		});
	}

}
