/*
 * Carries login input in one of two forms, either dialling code, phone and password or a single
 * sso_code, picked by the constructor used. Getters and setters expose each field.
 */
package com.prisavan.alevel.model.base;

import java.io.Serializable;

public class LoginRequest implements Serializable {

	private String dialling_code;

	private String phone;

	private String pwd;

	private String sso_code;

	/**
	 * Leaves sso_code null, so the request holds only this form unless a setter adds the other.
	 */
	public LoginRequest(String dialling_code, String phone, String pwd) {
		super();
		this.dialling_code = dialling_code;
		this.phone = phone;
		this.pwd = pwd;
	}

	/**
	 * Leaves dialling_code, phone and pwd null.
	 */
	public LoginRequest(String sso_code) {
		super();
		this.sso_code = sso_code;
	}

	public String getDialling_code() {
		return dialling_code;
	}

	public void setDialling_code(String dialling_code) {
		this.dialling_code = dialling_code;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getSso_code() {
		return sso_code;
	}

	public void seSso_code(String sso_code) {
		this.sso_code = sso_code;
	}
}
