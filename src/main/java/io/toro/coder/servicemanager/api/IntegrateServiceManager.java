/*
 * Queries a server for its services and their running instances, and terminates whole services or
 * single instances. getServiceInstances returns its list directly, while getServiceInstancesAsync
 * returns a future to wait on; both terminate methods return nothing.
 */
package io.toro.coder.servicemanager.api;

import io.toro.coder.integrate.api.IntegrateInstance;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Lists and terminates a remote server's services. */
public interface IntegrateServiceManager {

	List<IntegrateService> getServices(IntegrateInstance integrateInstance);

	void terminateServiceInstances(List<IntegrateServiceInstance> serviceInstances);

	void terminateServices(List<IntegrateService> services);

	List<IntegrateServiceInstance> getServiceInstances(IntegrateService service);

	CompletableFuture<List<IntegrateServiceInstance>> getServiceInstancesAsync(IntegrateService service);
}
