/*
 * Extends a country entry with sortLetters and a sort token; the constructor always creates a
 * fresh token, so sortToken is non-null after construction.
 */
package com.prisavan.alevel.model;

public class CountrySortModel extends CountryModel {

	public String sortLetters;

	public CountrySortToken sortToken;

	public CountrySortModel(String countryName, String countryNumber, String countrySortKey) {
		super(countryName, countryNumber, countrySortKey);

		sortToken = new CountrySortToken();
	}

}
