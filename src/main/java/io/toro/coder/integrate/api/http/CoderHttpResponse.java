package io.toro.coder.integrate.api.http;

/** A successful HTTP response. */
public class CoderHttpResponse<T> {
	private final T content;

	CoderHttpResponse(T content) {
		this.content = content;
	}

	public T getContent() {
		return content;
	}
}
