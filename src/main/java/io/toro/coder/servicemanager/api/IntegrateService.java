/*
 * Identifies a service by type and name on one server; as a record, it equals any other with the
 * same three values.
 */
package io.toro.coder.servicemanager.api;

import io.toro.coder.integrate.api.IntegrateInstance;

/** A flux or gloop service. */
public record IntegrateService(String type, String name, IntegrateInstance integrateInstance) {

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
