package com.renvetix.models;

/**
 * One country of the country lookup list. Each field name is its JSON key.
 */
public class CountryModel
{
	private String countryName;
	private String countryCode;
	/**
	 * Whether bank (ACH) payout is offered in this country.
	 */
	private boolean allowACH;

	public String getCountryName() {
		return countryName;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public boolean isAllowACH() {
		return allowACH;
	}
}
