/*
 * Carries four text fields about a device: its name, operating system, system version and screen.
 * Each field has a plain getter and setter that store and return the value with no checks.
 */
package com.norlalix.app.model;

public class PhoneDetail {
	/**
	 * All four fields start as null and stay null until their setters run, and nothing trims or
	 * validates the values.
	 */
	private String deviceName;
	private String oprationSystem;
	private String oprationSystemVersion;
	private String screenDisplay;
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public String getOprationSystem() {
		return oprationSystem;
	}
	public void setOprationSystem(String oprationSystem) {
		this.oprationSystem = oprationSystem;
	}
	public void setOprationSystemVersion(String oprationSystemVersion) {
		this.oprationSystemVersion = oprationSystemVersion;
	}
	public String getOprationSystemVersion() {
		return oprationSystemVersion;
	}
	public String getScreenDisplay() {
		return screenDisplay;
	}
	public void setScreenDisplay(String screenDisplay) {
		this.screenDisplay = screenDisplay;
	}
	
	
}
