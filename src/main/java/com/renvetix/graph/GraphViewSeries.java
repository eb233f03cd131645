package com.renvetix.graph;

/**
 * One line of the graph: its points in the order they are joined.
 */
public class GraphViewSeries {

	private final GraphViewDataInterface[] values;

	/**
	 * @param values the points, in ascending x
	 */
	public GraphViewSeries(GraphViewDataInterface[] values) {
		this.values = values != null ? values : new GraphViewDataInterface[0];
	}

	/**
	 * @return the points given to the constructor
	 */
	GraphViewDataInterface[] getValues() {
		return values;
	}
}
