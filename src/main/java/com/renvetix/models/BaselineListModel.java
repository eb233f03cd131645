/*
 * Describes one baseline workout: a string id, a numeric type id with its name, the workout name,
 * a description and two scoring flags. All members are plain reads and writes with no validation.
 */
package com.renvetix.models;

public class BaselineListModel
{
    /**
     * The id is a String here, while BaselineModel and BaselineProfileModel hold the baseline
     * workout id as an int, so matching them needs a parse or conversion.
     */
    private String baselineWorkoutId;
    private int baselineWorkoutTypeId;
    private String baselineWorkoutTypeName;
    private String baselineWorkoutName;
    private String description;
    /**
     * forTime and amrap are independent booleans that are false unless set. The class does not
     * enforce that exactly one of them is true.
     */
    private boolean forTime;
    private boolean amrap;
    
    public String getBaselineWorkoutId()
    {
        return baselineWorkoutId;
    }

    public void setBaselineWorkoutId( String baselineWorkoutId )
    {
        this.baselineWorkoutId = baselineWorkoutId;
    }

    public int getBaselineWorkoutTypeId()
    {
        return baselineWorkoutTypeId;
    }

    public void setBaselineWorkoutTypeId( int baselineWorkoutTypeId )
    {
        this.baselineWorkoutTypeId = baselineWorkoutTypeId;
    }

    public String getBaselineWorkoutTypeName()
    {
        return baselineWorkoutTypeName;
    }

    public void setBaselineWorkoutTypeName( String baselineWorkoutTypeName )
    {
        this.baselineWorkoutTypeName = baselineWorkoutTypeName;
    }

    public String getBaselineWorkoutName()
    {
        return baselineWorkoutName;
    }

    public void setBaselineWorkoutName( String baselineWorkoutName )
    {
        this.baselineWorkoutName = baselineWorkoutName;
    }

    /**
     * The boolean getters use the is prefix, so bean-style tools see the properties as forTime and
     * amrap.
     */
    public boolean isForTime()
    {
        return forTime;
    }

    public void setForTime( boolean forTime )
    {
        this.forTime = forTime;
    }

    public boolean isAmrap()
    {
        return amrap;
    }

    public void setAmrap( boolean amrap )
    {
        this.amrap = amrap;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
