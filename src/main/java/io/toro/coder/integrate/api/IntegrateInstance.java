package io.toro.coder.integrate.api;

/** A remote server, at its base URL. */
public record IntegrateInstance(String url) {

	/**
	 * Used as the URL prefix; a trailing slash would double it.
	 */
	public String getUrl() {
		return url;
	}
}
