/*
 * Pairs a running instance's id, which has no setter, with its service, attached afterwards
 * through setService.
 */
package io.toro.coder.servicemanager.api;

/** A running instance of a service. */
public class IntegrateServiceInstance {
	private String id;
	private IntegrateService service;

	public String getId() {
		return id;
	}

	public IntegrateService getService() {
		return service;
	}

	public void setService(IntegrateService service) {
		this.service = service;
	}
}
