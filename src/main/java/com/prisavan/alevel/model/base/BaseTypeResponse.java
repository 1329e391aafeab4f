/*
 * Wraps a typed payload in data together with err_code and err_msg; getResults simply returns the
 * payload.
 */
package com.prisavan.alevel.model.base;

import java.io.Serializable;

public class BaseTypeResponse<T> implements Serializable {

	public T data;

	public int err_code;

	public String err_msg;

	public T getResults() {
		return this.data;
	}

	@SuppressWarnings("rawtypes")
	public BaseTypeResponse toLzyResponse() {
		BaseTypeResponse lzyResponse = new BaseTypeResponse();
		lzyResponse.err_code = this.err_code;
		lzyResponse.err_msg = this.err_msg;
		return lzyResponse;
	}
}
