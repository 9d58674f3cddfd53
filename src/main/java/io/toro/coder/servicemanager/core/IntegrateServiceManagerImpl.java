/*
 * Lists and terminates the services and service instances of an Integrate instance through its
 * coder API service-manager endpoints, using the injected HTTP service. getServices makes two
 * separate requests, one for flux names and one for gloop names, and merges the results into
 * IntegrateService objects tagged with their type. The two terminate methods each start a UI job
 * that sends one DELETE per item and waits for it before sending the next. Instances need their
 * parent service set, because the termination URL is built from it.
 */
package io.toro.coder.servicemanager.core;

import io.toro.coder.integrate.api.IntegrateInstance;
import io.toro.coder.integrate.api.http.CoderHttpResponse;
import io.toro.coder.integrate.api.http.CoderHttpService;
import io.toro.coder.job.FutureCoderJob;
import io.toro.coder.job.ui.CoderUIJobRunner;
import io.toro.coder.servicemanager.api.IntegrateService;
import io.toro.coder.servicemanager.api.IntegrateServiceInstance;
import io.toro.coder.servicemanager.api.IntegrateServiceManager;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(service = IntegrateServiceManager.class)
public class IntegrateServiceManagerImpl implements IntegrateServiceManager {

	/**
	 * Injected by OSGi declarative services; every request in this class is built from it.
	 */
	@Reference
	private CoderHttpService httpService;

	/**
	 * First path segment of every endpoint, giving
	 * service-manager/{type}[/{name}[/instance/{id}]].
	 */
	private static final String PATH_SERVICE_MANAGER = "service-manager";

	@Override
	public List<IntegrateService> getServices(IntegrateInstance integrateInstance) {

		// A limit of Integer.MAX_VALUE asks for all names in one page; any exception yields an
		// empty list, so a failing flux request still lets gloop services be returned.
		List<String> fluxServices;
		try {
			fluxServices = httpService.from(integrateInstance).url(b -> b.withCoderApi().paths(PATH_SERVICE_MANAGER, "flux").param("limit",  Integer.MAX_VALUE))
					.acceptJSON().get().execute(ServiceNamesResponse.class).getContent().data;
		} catch (Exception e) {
			fluxServices = Collections.emptyList();
		}

		List<String> gloopServices;
		try {
			gloopServices = httpService.from(integrateInstance).url(b -> b.withCoderApi().paths(PATH_SERVICE_MANAGER, "gloop").param("limit",  Integer.MAX_VALUE))
					.get().execute(ServiceNamesResponse.class).getContent().data;
		} catch (Exception e) {
			gloopServices = Collections.emptyList();
		}

		Stream<String> fluxStream = Stream.empty();
		// A response without a data field leaves the list null, which is treated as empty.
		if (fluxServices != null) {
			fluxStream = fluxServices.stream();
		}
		Stream<String> gloopStream = Stream.empty();
		if (gloopServices != null) {
			gloopStream = gloopServices.stream();
		}

		// Flux entries come before gloop entries; for example flux [a] and gloop [b, c] give three
		// services in that order.
		return Stream
				.concat(fluxStream.map(item -> new IntegrateService("flux", item, integrateInstance)),
						gloopStream.map(item -> new IntegrateService("gloop", item, integrateInstance)))
				.collect(Collectors.toList());
	}

	@Override
	public void terminateServiceInstances(List<IntegrateServiceInstance> serviceInstances) {

		// The job runs asynchronously, so this method returns before any instance is deleted.
		CoderUIJobRunner.getInstance().runUIJob("Terminating Service instances", null, new FutureCoderJob<Void>() {

			@Override
			public Void executeJob(IProgressMonitor monitor) throws Exception {
				// Each instance counts as one unit of work, matching the worked(1) call after each
				// delete.
				SubMonitor subMonitor = SubMonitor.convert(monitor, serviceInstances.size());
				for (IntegrateServiceInstance serviceInstance : serviceInstances) {
					// Cancellation is checked only between deletes; a request already sent is
					// still awaited.
					if (monitor.isCanceled() || subMonitor.isCanceled()) {
						break;
					}
					subMonitor.setTaskName(
							String.format("Terminating Service '%s' instance '%s'", serviceInstance.getService().getName(), serviceInstance.getId()));

					CompletableFuture<CoderHttpResponse<String>> future = httpService.from(serviceInstance.getService().getIntegrateInstance())
							.url(b -> b.withCoderApi().paths(PATH_SERVICE_MANAGER, serviceInstance.getService().getType(), "instance", serviceInstance.getId()))
							.delete().executeAsync(String.class);
					setFuture(future);
					// Blocks until the DELETE completes; a failure makes get throw out of
					// executeJob, so the remaining items are skipped.
					future.get();

					subMonitor.worked(1);
				}

				return null;
			}
		});

	}

	@Override
	public void terminateServices(List<IntegrateService> services) {

		CoderUIJobRunner.getInstance().runUIJob("Terminating Services", null, new FutureCoderJob<Void>() {

			@Override
			public Void executeJob(IProgressMonitor monitor) throws Exception {
				SubMonitor subMonitor = SubMonitor.convert(monitor, services.size());
				for (IntegrateService service : services) {
					if (monitor.isCanceled() || subMonitor.isCanceled()) {
						break;
					}
					subMonitor.setTaskName(String.format("Terminating Service '%s'", service.getName()));

					// The DELETE goes to service-manager/{type}/{name}, removing the whole service
					// rather than a single instance.
					CompletableFuture<CoderHttpResponse<String>> future = httpService.from(service.getIntegrateInstance())
							.url(b -> b.withCoderApi().paths(PATH_SERVICE_MANAGER, service.getType(), service.getName())).delete().executeAsync(String.class);
					setFuture(future);
					future.get();

					subMonitor.worked(1);
				}

				return null;
			}
		});

	}

	@Override
	public List<IntegrateServiceInstance> getServiceInstances(IntegrateService service) {
		List<IntegrateServiceInstance> serviceInstances;
		// Only IOException is caught here, unlike getServices, so other exceptions reach the
		// caller.
		try {
			serviceInstances = httpService.from(service.getIntegrateInstance())
					.url(b -> b.withCoderApi().paths(PATH_SERVICE_MANAGER, service.getType(), service.getName()).param("limit",  Integer.MAX_VALUE)).get()
					.execute(ServiceInstanceResponse.class).getContent().data;
		} catch (IOException e) {
			return Collections.emptyList();
		}
		if (serviceInstances == null) {
			return Collections.emptyList();
		}
		// Sets the parent service on each instance so later terminate calls can build its URL.
		serviceInstances.forEach(item -> item.setService(service));
		return serviceInstances;
	}

	/**
	 * Instances returned here do not get their parent service set, which terminateServiceInstances
	 * reads to build each URL.
	 */
	@Override
	public CompletableFuture<List<IntegrateServiceInstance>> getServiceInstancesAsync(IntegrateService service) {
		// Null data becomes an empty list; request failures complete the returned future
		// exceptionally instead of being caught.
		return httpService.from(service.getIntegrateInstance())
				.url(b -> b.withCoderApi().paths(PATH_SERVICE_MANAGER, service.getType(), service.getName()).param("limit",  Integer.MAX_VALUE)).get()
				.executeAsync(ServiceInstanceResponse.class).thenApply(r -> r.getContent().data == null ? Collections.emptyList() : r.getContent().data);
	}

}
