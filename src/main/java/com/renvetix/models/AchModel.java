package com.renvetix.models;

/**
 * Bank (ACH) payout details, nested under ach in PaymentDetailsModel. Each field name is its JSON
 * key.
 */
public class AchModel
{
    private String nameOnAccount;
    private String accountNo;
    private String routingNo;

    public String getNameOnAccount()
    {
        return nameOnAccount;
    }

    public void setNameOnAccount( String nameOnAccount )
    {
        this.nameOnAccount = nameOnAccount;
    }

    public String getAccountNo()
    {
        return accountNo;
    }

    public void setAccountNo( String accountNo )
    {
        this.accountNo = accountNo;
    }

    public String getRoutingNo()
    {
        return routingNo;
    }

    public void setRoutingNo( String routingNo )
    {
        this.routingNo = routingNo;
    }
}
