package com.renvetix.graph;

public interface ValueDependentColor {
    /**
     * @param data value, x and y are filled
     * @return the custom chosen color for x and y.
     */
    int get(GraphViewDataInterface data);
}
