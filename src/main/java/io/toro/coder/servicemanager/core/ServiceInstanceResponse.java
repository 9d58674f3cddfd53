/*
 * Paged response body for service instances; the manager reads only data.
 */
package io.toro.coder.servicemanager.core;

import io.toro.coder.servicemanager.api.IntegrateServiceInstance;

import java.util.List;

public class ServiceInstanceResponse {
	public int page;
	public int pageSize;
	public long totalItems;
	public int limit;
	public List<IntegrateServiceInstance> data;
	public int totalPages;
}
