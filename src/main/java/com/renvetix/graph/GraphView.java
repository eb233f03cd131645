package com.renvetix.graph;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.renvetix.dialog.PerformanceDialog;
import com.renvetix.models.ChallengeGraphModel;
import com.renvetix.models.WodGraphModel;

/**
 * Base view of the performance graph. It draws the title, the grid with the vertical (y) and
 * horizontal (x) labels, and lets the subclass draw each series. The visible x range is the view
 * port; when scalable, a pinch changes its size and a one-finger drag moves it. A tap on a data
 * point opens the PerformanceDialog for that point.
 */
public abstract class GraphView extends View {

	/**
	 * One point: x is its position on the graph, y the power output of its model.
	 */
	public static class GraphViewData implements GraphViewDataInterface {
		private final double x;
		private final ChallengeGraphModel challengeGraphModel;
		private final WodGraphModel wodGraphModel;

		public GraphViewData(double x, ChallengeGraphModel challengeGraphModel) {
			this.x = x;
			this.challengeGraphModel = challengeGraphModel;
			this.wodGraphModel = null;
		}

		public GraphViewData(double x, WodGraphModel wodGraphModel) {
			this.x = x;
			this.challengeGraphModel = null;
			this.wodGraphModel = wodGraphModel;
		}

		@Override
		public double getX() {
			return x;
		}

		/**
		 * @return the power output of the model, 0 without a model
		 */
		@Override
		public double getY() {
			if (challengeGraphModel != null) {
				return challengeGraphModel.getPoweroutput();
			}
			return wodGraphModel != null ? wodGraphModel.getPoweroutput() : 0;
		}

		@Override
		public ChallengeGraphModel getChallengeGraphModel() {
			return challengeGraphModel;
		}

		@Override
		public WodGraphModel getWodGraphModel() {
			return wodGraphModel;
		}
	}

	private static final int VERTICAL_LABELS = 5;

	private final String title;
	/** series by slot, drawn in ascending slot order */
	private final SparseArray<GraphViewSeries> series = new SparseArray<GraphViewSeries>();
	private boolean fromOtherProfile;
	private CustomLabelFormatter customLabelFormatter;
	private ScaleGestureDetector scaleDetector;
	/** view port on x; a size of 0 shows all the data */
	private double viewportStart, viewportSize;
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int touchSlop;
	private float downX, downY, lastX;
	private boolean dragging, multiTouch;
	// mapping of the last drawing, used by toScreenX/Y and the tap test
	private float graphLeft, graphTop, graphWidth, graphHeight;
	private double minX, diffX, minY, diffY;

	/**
	 * @param context the hosting activity (needed to open the point popup)
	 * @param title drawn centred above the graph, may be null
	 */
	public GraphView(Context context, String title) {
		super(context);
		this.title = title;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	/**
	 * Puts a series in a slot, replacing the one there.
	 *
	 * @param index the slot; lower slots are drawn first
	 * @param graphViewSeries the series
	 * @param isFromOtherProfile passed to the PerformanceDialog opened by a tap on a point
	 */
	public void addSeries(int index, GraphViewSeries graphViewSeries, boolean isFromOtherProfile) {
		series.put(index, graphViewSeries);
		fromOtherProfile = isFromOtherProfile;
		invalidate();
	}

	/**
	 * Shows x from start to start + size.
	 */
	public void setViewPort(double start, double size) {
		viewportStart = start;
		viewportSize = Math.max(0, size);
		invalidate();
	}

	/**
	 * Turns on (or off) pinch to change the view port size and dragging to move it.
	 */
	public void setScalable(boolean scalable) {
		if (!scalable) {
			scaleDetector = null;
		} else if (scaleDetector == null) {
			scaleDetector = new ScaleGestureDetector(getContext(),
					new ScaleGestureDetector.SimpleOnScaleGestureListener() {
						@Override
						public boolean onScale(ScaleGestureDetector detector) {
							double[] b = dataBounds();
							if (viewportSize == 0) {
								viewportStart = b[0];
								viewportSize = b[1] - b[0];
							}
							double centre = viewportStart + viewportSize / 2;
							double maxSize = Math.max(b[1] - b[0], viewportSize);
							viewportSize = Math.max(1, Math.min(maxSize,
									viewportSize / detector.getScaleFactor()));
							viewportStart = centre - viewportSize / 2;
							clampViewport(b);
							invalidate();
							return true;
						}
					});
		}
	}

	/**
	 * @param formatter gives the label texts; a null result falls back to the number
	 */
	protected void setCustomLabelFormatter(CustomLabelFormatter formatter) {
		customLabelFormatter = formatter;
	}

	/**
	 * Draws one series with toScreenX / toScreenY; the canvas is clipped near the graph area.
	 */
	protected abstract void drawSeries(Canvas canvas, GraphViewDataInterface[] values);

	/**
	 * @return how far (in px) from a point a tap still hits it
	 */
	protected float getTouchRadius() {
		return dp(20);
	}

	protected float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	protected float toScreenX(double x) {
		return graphLeft + (float) ((x - minX) / diffX * graphWidth);
	}

	protected float toScreenY(double y) {
		return graphTop + graphHeight - (float) ((y - minY) / diffY * graphHeight);
	}

	/**
	 * @return the first point at x (slots in ascending order), or null
	 */
	protected GraphViewDataInterface findData(double x) {
		for (int s = 0; s < series.size(); s++) {
			for (GraphViewDataInterface value : series.valueAt(s).getValues()) {
				if (Math.abs(value.getX() - x) < 1e-6) {
					return value;
				}
			}
		}
		return null;
	}

	/**
	 * @return {minX, maxX, minY, maxY} over all points
	 */
	private double[] dataBounds() {
		double[] b = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
		for (int s = 0; s < series.size(); s++) {
			for (GraphViewDataInterface value : series.valueAt(s).getValues()) {
				b[0] = Math.min(b[0], value.getX());
				b[1] = Math.max(b[1], value.getX());
				b[2] = Math.min(b[2], value.getY());
				b[3] = Math.max(b[3], value.getY());
			}
		}
		if (b[0] > b[1]) {
			b = new double[] {0, 0, 0, 0};
		}
		return b;
	}

	/**
	 * Keeps the view port inside the data, starting at the first point if the data is shorter.
	 */
	private void clampViewport(double[] b) {
		viewportStart = Math.max(b[0], Math.min(viewportStart, b[1] - viewportSize));
	}

	private String formatLabel(double value, boolean isValueX) {
		String label = customLabelFormatter != null
				? customLabelFormatter.formatLabel(value, isValueX) : null;
		if (label == null) {
			label = value == Math.rint(value) ? String.valueOf((long) value)
					: String.format("%.1f", value);
		}
		return label;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
				? (int) dp(250) : MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		double[] b = dataBounds();
		if (viewportSize > 0) {
			minX = viewportStart;
			diffX = viewportSize;
		} else {
			minX = b[0];
			diffX = b[1] - b[0];
		}
		if (diffX <= 0) {
			minX -= 0.5;
			diffX = 1;
		}
		// power outputs start from 0; some headroom keeps the top point off the title
		minY = Math.min(0, b[2]);
		diffY = (b[3] - minY) * 1.1;
		if (diffY <= 0) {
			diffY = 1;
		}

		float textSize = paint.getTextSize();
		float border = dp(8);
		float titleHeight = title != null ? textSize * 2 : 0;
		float labelWidth = 0;
		for (int i = 0; i < VERTICAL_LABELS; i++) {
			double y = minY + diffY * i / (VERTICAL_LABELS - 1);
			labelWidth = Math.max(labelWidth, paint.measureText(formatLabel(y, false)));
		}
		graphLeft = border + labelWidth + dp(6);
		graphTop = border + titleHeight;
		graphWidth = getWidth() - border - graphLeft;
		graphHeight = getHeight() - border - textSize * 2 - graphTop;
		if (graphWidth <= 0 || graphHeight <= 0) {
			return;
		}

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		if (title != null) {
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(title, getWidth() / 2f, border + textSize * 1.2f, paint);
		}

		// horizontal grid lines with the vertical labels
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i < VERTICAL_LABELS; i++) {
			double y = minY + diffY * i / (VERTICAL_LABELS - 1);
			float py = toScreenY(y);
			paint.setColor(Color.GRAY);
			canvas.drawLine(graphLeft, py, graphLeft + graphWidth, py, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(formatLabel(y, false), graphLeft - dp(6), py + textSize / 3, paint);
		}

		// vertical grid lines with the horizontal labels, every step whole x units so they fit
		float widest = dp(40);
		for (double x = Math.ceil(minX); x <= minX + diffX; x++) {
			widest = Math.max(widest, paint.measureText(formatLabel(x, true)));
		}
		int fit = Math.max(1, (int) (graphWidth / (widest + dp(8))));
		long step = Math.max(1, (long) Math.ceil(diffX / fit));
		paint.setTextAlign(Paint.Align.CENTER);
		for (double x = Math.ceil(minX / step) * step; x <= minX + diffX; x += step) {
			float px = toScreenX(x);
			paint.setColor(Color.GRAY);
			canvas.drawLine(px, graphTop, px, graphTop + graphHeight, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(formatLabel(x, true), px, graphTop + graphHeight + textSize * 1.4f, paint);
		}

		// the series, cut at the view port (with room for half a data point)
		float margin = getTouchRadius() / 2;
		canvas.save();
		canvas.clipRect(graphLeft - margin, graphTop - margin, graphLeft + graphWidth + margin,
				graphTop + graphHeight + margin);
		for (int s = 0; s < series.size(); s++) {
			drawSeries(canvas, series.valueAt(s).getValues());
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scaleDetector != null) {
			scaleDetector.onTouchEvent(event);
			if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
				multiTouch = true;
				keepGesture();
			}
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = event.getY();
			dragging = false;
			multiTouch = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (scaleDetector != null && !multiTouch) {
				if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
					dragging = true;
					keepGesture();
				}
				if (dragging && graphWidth > 0) {
					double[] b = dataBounds();
					if (viewportSize == 0) {
						viewportStart = minX;
						viewportSize = diffX;
					}
					viewportStart -= (event.getX() - lastX) / graphWidth * viewportSize;
					clampViewport(b);
					invalidate();
				}
			}
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging && !multiTouch
					&& Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
				performClick();
				GraphViewDataInterface touched = findTouchedData(event.getX(), event.getY());
				if (touched != null) {
					onDataPointClicked(touched);
				}
			}
			dragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Stops a scrolling parent from taking over a pinch or a drag of the graph.
	 */
	private void keepGesture() {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/**
	 * @return the visible point nearest to (px, py) within the touch radius, or null
	 */
	private GraphViewDataInterface findTouchedData(float px, float py) {
		GraphViewDataInterface nearest = null;
		double best = getTouchRadius();
		for (int s = 0; s < series.size(); s++) {
			for (GraphViewDataInterface value : series.valueAt(s).getValues()) {
				if (value.getX() < minX || value.getX() > minX + diffX) {
					continue;
				}
				double distance = Math.hypot(toScreenX(value.getX()) - px, toScreenY(value.getY()) - py);
				if (distance <= best) {
					best = distance;
					nearest = value;
				}
			}
		}
		return nearest;
	}

	/**
	 * Opens the day's details (challenges, or the WOD) for the tapped point.
	 */
	protected void onDataPointClicked(GraphViewDataInterface data) {
		if (getContext() instanceof Activity) {
			new PerformanceDialog((Activity) getContext(), data.getChallengeGraphModel(),
					data.getWodGraphModel(), fromOtherProfile).show();
		}
	}
}
