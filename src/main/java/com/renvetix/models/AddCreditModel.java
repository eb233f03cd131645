/*
 * Holds the data for one credit purchase: the package id, transaction id and receipt, application
 * type, device and athlete ids, the credit count and the transaction date. Only the transaction id
 * carries an explicit Gson key. Under default Gson naming, every other field is keyed by its own
 * name. There is no validation, and every field stays at its default (null, 0 or 0L) until a
 * setter assigns it.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

public class AddCreditModel
{
    /**
     * The field name is capitalised, so under default Gson naming its JSON key is CreditPackageId,
     * unlike the camel-case keys of the other unannotated fields.
     */
    private int CreditPackageId;
    /**
     * The annotation fixes the JSON key to the capitalised TransactionId while the Java field
     * stays camel case.
     */
    @SerializedName("TransactionId")
    private String transactionId;
    private String applicationtype;
    private String deviceId;
    private String athleteId;
    private int creditCount;
    private String transactionReceipt;
    /**
     * Stored as a long with no unit or time-zone conversion in this class.
     */
    private long transactionDate;

    public String getApplicationtype()
    {
        return applicationtype;
    }

    public void setApplicationtype( String applicationtype )
    {
        this.applicationtype = applicationtype;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId( String deviceId )
    {
        this.deviceId = deviceId;
    }

    public int getCreditCount()
    {
        return creditCount;
    }

    public void setCreditCount( int creditCount )
    {
        this.creditCount = creditCount;
    }

    public String getTransactionReceipt()
    {
        return transactionReceipt;
    }

    public void setTransactionReceipt( String transactionReceipt )
    {
        this.transactionReceipt = transactionReceipt;
    }

    public long getTransactionDate()
    {
        return transactionDate;
    }

    public void setTransactionDate( long transactionDate )
    {
        this.transactionDate = transactionDate;
    }

    public String getTransactionId()
    {
        return transactionId;
    }

    public void setTransactionId( String transactionId )
    {
        this.transactionId = transactionId;
    }

    public String getAthleteId()
    {
        return athleteId;
    }

    public void setAthleteId( String athleteId )
    {
        this.athleteId = athleteId;
    }

    public int getCreditPackageId()
    {
        return CreditPackageId;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no this prefix to
     * reach the capitalised field.
     */
    public void setCreditPackageId( int creditPackageId )
    {
        CreditPackageId = creditPackageId;
    }
}
