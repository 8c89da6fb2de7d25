/*
 * Holds contact details: address, job, phone, verified, fans and email, all strings. fans has a
 * setter only; the other five can be read back.
 */
package com.norlalix.app.model;

import com.bazzarstar.apps.model.DataBase;

public class Card extends DataBase {
	private String address;
	private String job;
	private String phone;
	private String verified;
	private String fans;
	private String email;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getVerified() {
		return verified;
	}

	public void setVerified(String verified) {
		this.verified = verified;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
