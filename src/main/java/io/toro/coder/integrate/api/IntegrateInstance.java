package io.toro.coder.integrate.api;

/** A remote server, at its base URL. */
public class IntegrateInstance {
	private final String url;

	public IntegrateInstance(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
