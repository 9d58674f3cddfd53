/*
 * Paged response body for service names; only data is read.
 */
package io.toro.coder.servicemanager.core;

import java.util.List;

public class ServiceNamesResponse {
	public int page;
	public int pageSize;
	public long totalItems;
	public int limit;
	public List<String> data;
	public int totalPages;
}
