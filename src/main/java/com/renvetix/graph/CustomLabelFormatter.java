package com.renvetix.graph;

public interface CustomLabelFormatter {
    /**
     * formats the label
     *
     * @param value the raw value. not formated
     * @param isValueX is this value a value of x or y axis?
     * @return formatted string. for null fallbacks to default formatter
     */
    public String formatLabel(double value, boolean isValueX);
}
