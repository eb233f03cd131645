/*
 * Holds a single credit count, which stays zero until it is set.
 */
package com.renvetix.models;

public class AvailableCreditOutputModel
{
    private int creditCount;

    public int getCreditCount()
    {
        return creditCount;
    }

    public void setCreditCount( int creditCount )
    {
        this.creditCount = creditCount;
    }
}
