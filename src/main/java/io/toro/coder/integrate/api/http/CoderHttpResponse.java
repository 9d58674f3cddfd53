package io.toro.coder.integrate.api.http;

/** A successful HTTP response. */
public record CoderHttpResponse<T>(T content) {

	/**
	 * Built only for a 2xx status; Gson gives null content for an empty body.
	 */
	public T getContent() {
		return content;
	}
}
