/*
 * Hands out fluent requests rooted at a server's base URL, all sharing the one HttpClient this
 * object creates.
 */
package io.toro.coder.integrate.api.http;

import io.toro.coder.integrate.api.IntegrateInstance;

import java.net.http.HttpClient;

import org.osgi.service.component.annotations.Component;

/** Sends HTTP requests. */
@Component(service = CoderHttpService.class)
public class CoderHttpService {
	private final HttpClient client = HttpClient.newHttpClient();

	public CoderHttpRequest from(IntegrateInstance integrateInstance) {
		return new CoderHttpRequest(client, integrateInstance.getUrl());
	}
}
