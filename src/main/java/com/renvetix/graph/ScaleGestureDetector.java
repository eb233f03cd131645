package com.renvetix.graph;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Small pinch detector used by the graph. It hands the touch events to the platform detector
 * (through RealScaleGestureDetector) and passes itself to the listener, so the graph code only
 * sees this class.
 */
public class ScaleGestureDetector {

	private final RealScaleGestureDetector realDetector;

	/**
	 * @param context the view's context
	 * @param listener receives onScale while two fingers pinch
	 */
	public ScaleGestureDetector(Context context, SimpleOnScaleGestureListener listener) {
		realDetector = new RealScaleGestureDetector(context, this, listener);
	}

	/**
	 * @param event the view's touch event
	 * @return true if the platform detector consumed it
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return realDetector.onTouchEvent(event);
	}

	/**
	 * @return the scale since the last onScale that returned true (above 1 when spreading)
	 */
	public float getScaleFactor() {
		return realDetector.getScaleFactor();
	}

	/**
	 * @return true while a pinch is going on
	 */
	public boolean isInProgress() {
		return realDetector.isInProgress();
	}

	/**
	 * Listener for pinch events.
	 */
	public abstract static class SimpleOnScaleGestureListener {
		/**
		 * @param detector the detector that saw the pinch
		 * @return true if the scale factor was used (the next factor is then relative to now)
		 */
		public abstract boolean onScale(ScaleGestureDetector detector);
	}
}
