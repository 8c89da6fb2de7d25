/*
 * Reads a three-level province, city and area tree parsed from JSON, and flattens it into parallel
 * nested lists of names. Index i of each result is province i. Within it, index j is that
 * province's city j. For {"province":[{"name":"A","city":[{"name":"B","area":["C","D"]}]}]} the
 * three methods give [A], [[B]] and [[[C, D]]].
 */
package com.norlalix.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the asset city.text: {"province":[{"name":..,"city":[{"name":..,"area":[..]}]}]}.
 */
public class CityModel {
	/**
	 * This must be non-null before any method runs: JSON without a province key leaves it null,
	 * and each loop then throws NullPointerException.
	 */
	private List<Province> province;

	public ArrayList<String> province_list() {
		ArrayList<String> names = new ArrayList<String>();
		for (Province p : province) {
			names.add(p.name);
		}
		return names;
	}

	/**
	 * city_list().get(i) has one entry per city of province i, in source order; a province with a
	 * null city list throws here.
	 */
	public ArrayList<ArrayList<String>> city_list() {
		ArrayList<ArrayList<String>> all = new ArrayList<ArrayList<String>>();
		for (Province p : province) {
			ArrayList<String> names = new ArrayList<String>();
			for (City c : p.city) {
				names.add(c.name);
			}
			all.add(names);
		}
		return all;
	}

	public ArrayList<ArrayList<ArrayList<String>>> country_list() {
		ArrayList<ArrayList<ArrayList<String>>> all = new ArrayList<ArrayList<ArrayList<String>>>();
		for (Province p : province) {
			ArrayList<ArrayList<String>> cities = new ArrayList<ArrayList<String>>();
			for (City c : p.city) {
				// Each area list is copied, so callers can edit the result without touching the
				// model. A city whose area is missing makes this copy throw NullPointerException.
				cities.add(new ArrayList<String>(c.area));
			}
			all.add(cities);
		}
		return all;
	}

	public static class Province {
		private String name;
		private List<City> city;
	}

	public static class City {
		private String name;
		private List<String> area;
	}
}
