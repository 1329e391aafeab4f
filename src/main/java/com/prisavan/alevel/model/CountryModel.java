/*
 * Holds one country entry with its name, number, sort key and an optional drawable, plus a copy of
 * the number with separators removed.
 */
package com.prisavan.alevel.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class CountryModel implements Serializable {

	public String countryName;
	public String countryNumber;
	public String simpleCountryNumber;
	public String countrySortKey;
	public Drawable contactPhoto;

	public CountryModel(String countryName, String countryNumber, String countrySortKey) {
		this.countryName = countryName;
		this.countryNumber = countryNumber;
		this.countrySortKey = countrySortKey;

		// Strips every hyphen and whitespace character, e.g. "+86 10-1234" becomes "+86101234"; a
		// null number leaves simpleCountryNumber null.
		if (countryNumber != null)
			this.simpleCountryNumber = countryNumber.replaceAll("\\-|\\s", "");
	}

}
