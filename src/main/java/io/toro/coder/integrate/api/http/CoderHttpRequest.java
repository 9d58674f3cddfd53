/*
 * Builds one HTTP request: UrlBuilder appends encoded path segments and query parameters to the
 * base URL text, and method and headers collect in an HttpRequest.Builder. The URI is read from
 * that text only when executeAsync sends, and execute blocks on its future.
 */
package io.toro.coder.integrate.api.http;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;

import com.google.gson.Gson;

/** A fluent HTTP request. */
public class CoderHttpRequest {
	private final HttpClient client;
	private final StringBuilder url;
	private final HttpRequest.Builder request = HttpRequest.newBuilder();

	CoderHttpRequest(HttpClient client, String url) {
		this.client = client;
		this.url = new StringBuilder(url);
	}

	public CoderHttpRequest url(Consumer<UrlBuilder> builder) {
		builder.accept(new UrlBuilder());
		return this;
	}

	public CoderHttpRequest acceptJSON() {
		request.header("Accept", "application/json");
		return this;
	}

	public CoderHttpRequest get() {
		request.GET();
		return this;
	}

	public CoderHttpRequest delete() {
		request.DELETE();
		return this;
	}

	public <T> CoderHttpResponse<T> execute(Class<T> type) throws IOException {
		try {
			return executeAsync(type).get();
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	public <T> CompletableFuture<CoderHttpResponse<T>> executeAsync(Class<T> type) {
		return client.sendAsync(request.uri(URI.create(url.toString())).build(), BodyHandlers.ofString()).thenApply(r -> {
			// Integer division keeps the status class: 204 / 100 is 2 and passes, while 404 / 100
			// is 4 and fails.
			if (r.statusCode() / 100 != 2) {
				throw new CompletionException(new IOException(r.statusCode() + " " + r.uri()));
			}
			// String gets the raw body; any other type is parsed from JSON by Gson.
			return new CoderHttpResponse<>(type == String.class ? type.cast(r.body()) : new Gson().fromJson(r.body(), type));
		});
	}

	public class UrlBuilder {

		public UrlBuilder withCoderApi() {
			return paths("api");
		}

		public UrlBuilder paths(String... paths) {
			for (String path : paths) {
				// Form encoding turns a space into +, so it is swapped for %20; a slash is encoded
				// too, which keeps each argument one segment.
				url.append('/').append(URLEncoder.encode(path, UTF_8).replace("+", "%20"));
			}
			return this;
		}

		public UrlBuilder param(String name, Object value) {
			// The first parameter adds '?' and later ones '&'; only the value is encoded, the name
			// is appended as given.
			url.append(url.indexOf("?") < 0 ? '?' : '&').append(name).append('=').append(URLEncoder.encode(String.valueOf(value), UTF_8));
			return this;
		}
	}
}
