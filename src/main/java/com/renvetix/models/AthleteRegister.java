/*
 * Holds an athlete's registration date and the number of days since registering, both as longs.
 * Each is set on its own, so nothing here keeps the two consistent.
 */
package com.renvetix.models;

public class AthleteRegister
{
    private long dateRegistered;
    private long daysSinceRegistered;

    public long getDateRegistered()
    {
        return dateRegistered;
    }

    public void setDateRegistered( long dateRegistered )
    {
        this.dateRegistered = dateRegistered;
    }

    public long getDaysSinceRegistered()
    {
        return daysSinceRegistered;
    }

    public void setDaysSinceRegistered( long daysSinceRegistered )
    {
        this.daysSinceRegistered = daysSinceRegistered;
    }
}
