package com.renvetix.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.renvetix.models.ChallengeGraphModel;
import com.renvetix.models.WodGraphModel;

/**
 * Line graph of the power output: each series' points joined by straight lines, optionally with
 * round data points. WOD points are yellow and challenge points green; the x labels are the dates
 * of the points and the y labels whole power outputs.
 */
public class LineGraphView extends GraphView {

	private static final int COLOR_WOD = Color.rgb(0xFF, 0xD2, 0x00);
	private static final int COLOR_CHALLENGE = Color.rgb(0x3D, 0xBE, 0x4A);

	private final boolean showLegend;
	private boolean drawDataPoints;
	private float dataPointsRadius = 10f;

	/** colour of a point (and of its series' line) by the kind of its model */
	private final ValueDependentColor valueColor = new ValueDependentColor() {
		@Override
		public int get(GraphViewDataInterface data) {
			return data.getChallengeGraphModel() != null ? COLOR_CHALLENGE : COLOR_WOD;
		}
	};

	/**
	 * @param context the hosting activity
	 * @param graphType "wod", "challenge" or "both"; chooses the title (and the legend for both)
	 * @param criteria the filter type (Days, Week, Month or Year), shown in the title
	 */
	public LineGraphView(Context context, String graphType, String criteria) {
		super(context, buildTitle(graphType, criteria));
		showLegend = "both".equalsIgnoreCase(graphType);
		setCustomLabelFormatter(new CustomLabelFormatter() {
			@Override
			public String formatLabel(double value, boolean isValueX) {
				if (!isValueX) {
					return String.format("%.0f", value);
				}
				// only whole x values carry a point; other positions stay blank
				GraphViewDataInterface data = findData(value);
				return data == null ? "" : dateOf(data);
			}
		});
	}

	private static String buildTitle(String graphType, String criteria) {
		String title;
		if ("wod".equalsIgnoreCase(graphType)) {
			title = "WOD Power Output";
		} else if ("challenge".equalsIgnoreCase(graphType)) {
			title = "Challenge Rx Power Output";
		} else {
			title = "WOD & Challenge Rx Power Output";
		}
		return criteria != null && criteria.length() > 0 ? title + " (" + criteria + ")" : title;
	}

	private static String dateOf(GraphViewDataInterface data) {
		ChallengeGraphModel challenge = data.getChallengeGraphModel();
		WodGraphModel wod = data.getWodGraphModel();
		String date = challenge != null ? challenge.getDate() : wod != null ? wod.getDate() : null;
		return date != null ? date : "";
	}

	/**
	 * @param drawDataPoints true to draw a filled circle on each point
	 */
	public void setDrawDataPoints(boolean drawDataPoints) {
		this.drawDataPoints = drawDataPoints;
		invalidate();
	}

	/**
	 * @param dataPointsRadius radius of the data points, in pixels
	 */
	public void setDataPointsRadius(float dataPointsRadius) {
		this.dataPointsRadius = dataPointsRadius;
		invalidate();
	}

	@Override
	protected float getTouchRadius() {
		return Math.max(super.getTouchRadius(), dataPointsRadius * 2);
	}

	@Override
	protected void drawSeries(Canvas canvas, GraphViewDataInterface[] values) {
		if (values.length == 0) {
			return;
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(dp(2));
		paint.setColor(valueColor.get(values[0]));
		for (int i = 1; i < values.length; i++) {
			canvas.drawLine(toScreenX(values[i - 1].getX()), toScreenY(values[i - 1].getY()),
					toScreenX(values[i].getX()), toScreenY(values[i].getY()), paint);
		}
		if (drawDataPoints) {
			paint.setStyle(Paint.Style.FILL);
			for (GraphViewDataInterface value : values) {
				paint.setColor(valueColor.get(value));
				canvas.drawCircle(toScreenX(value.getX()), toScreenY(value.getY()), dataPointsRadius, paint);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!showLegend) {
			return;
		}
		// legend in the top right corner: a coloured square and the series name
		float textSize = paint.getTextSize();
		float y = dp(8) + textSize * 3.2f;
		float right = getWidth() - dp(14);
		String[] names = {"Challenge Rx", "WOD"};
		int[] colors = {COLOR_CHALLENGE, COLOR_WOD};
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i < names.length; i++) {
			paint.setColor(Color.WHITE);
			canvas.drawText(names[i], right, y, paint);
			float textLeft = right - paint.measureText(names[i]);
			paint.setColor(colors[i]);
			canvas.drawRect(textLeft - dp(6) - textSize * 0.7f, y - textSize * 0.7f, textLeft - dp(6), y, paint);
			right = textLeft - dp(18) - textSize * 0.7f;
		}
	}
}
