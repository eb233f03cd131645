package com.renvetix.models;

/**
 * One exercise of a metcon, read from the data list of MetconModel. Each field name is its JSON key.
 */
public class ExerciseDataModel
{
    private int reps;
    private String name;
    /**
     * 0 means no weight.
     */
    private int weightMale;
    private int weightFemale;
    private String weightunit;
    private String instruction;
    private String videoUrl;

    public int getReps()
    {
        return reps;
    }

    public String getName()
    {
        return name;
    }

    public int getWeightMale()
    {
        return weightMale;
    }

    public int getWeightFemale()
    {
        return weightFemale;
    }

    public String getWeightunit()
    {
        return weightunit;
    }

    public String getInstruction()
    {
        return instruction;
    }

    public String getVideoUrl()
    {
        return videoUrl;
    }
}
