package io.toro.coder.servicemanager.api;

import io.toro.coder.integrate.api.IntegrateInstance;

/** A flux or gloop service. */
public class IntegrateService {
	private final String type;
	private final String name;
	private final IntegrateInstance integrateInstance;

	public IntegrateService(String type, String name, IntegrateInstance integrateInstance) {
		this.type = type;
		this.name = name;
		this.integrateInstance = integrateInstance;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public IntegrateInstance getIntegrateInstance() {
		return integrateInstance;
	}
}
