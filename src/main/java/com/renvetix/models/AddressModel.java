/*
 * Plain holder for an address: each setter stores its value unchanged, with no checks, and each
 * getter returns it as it was last set. Any field that is never set, or is missing from the JSON,
 * stays null.
 */
package com.renvetix.models;

/**
 * Postal address of an athlete, read inside ProfileModel (mailingAddress, certAddress) and written
 * inside CreateAccountModel. Each field name is its JSON key.
 */
public class AddressModel
{
    private String countryCode;
    /**
     * The stateId and state fields are separate, and nothing here keeps them consistent, so a
     * caller that changes one must also set the other.
     */
    private String stateId;
    private String state;
    /**
     * The city is held only as an id; unlike the state, there is no matching name field.
     */
    private String cityId;
    private String zip;
    private String street1;
    /**
     * The second street line stays null unless it is set.
     */
    private String street2;

    public String getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode( String countryCode )
    {
        this.countryCode = countryCode;
    }

    public String getStateId()
    {
        return stateId;
    }

    public void setStateId( String stateId )
    {
        this.stateId = stateId;
    }

    public String getState()
    {
        return state;
    }

    public void setState( String state )
    {
        this.state = state;
    }

    public String getCityId()
    {
        return cityId;
    }

    public void setCityId( String cityId )
    {
        this.cityId = cityId;
    }

    public String getZip()
    {
        return zip;
    }

    public void setZip( String zip )
    {
        this.zip = zip;
    }

    public String getStreet1()
    {
        return street1;
    }

    public void setStreet1( String street1 )
    {
        this.street1 = street1;
    }

    public String getStreet2()
    {
        return street2;
    }

    public void setStreet2( String street2 )
    {
        this.street2 = street2;
    }
}
