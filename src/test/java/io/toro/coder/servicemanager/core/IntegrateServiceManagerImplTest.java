/*
 * Checks the manager against an in-memory server on a free port holding flux service a with
 * instances a1 and a2, flux service b and gloop service c. JUnit builds a fresh test object, and
 * so a fresh server and manager, for each test.
 */
package io.toro.coder.servicemanager.core;

import static org.junit.Assert.*;

import io.toro.coder.integrate.api.IntegrateInstance;
import io.toro.coder.integrate.api.http.CoderHttpService;
import io.toro.coder.servicemanager.api.*;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.eclipse.core.runtime.jobs.Job;
import org.junit.Test;

import servicemanager.ServiceManagerServer;

public class IntegrateServiceManagerImplTest {
	private final IntegrateServiceManagerImpl manager = new IntegrateServiceManagerImpl();
	private final IntegrateInstance instance = new IntegrateInstance(new ServiceManagerServer(0, "flux/a=a1,a2", "flux/b", "gloop/c").getUrl());
	private final IntegrateService a = new IntegrateService("flux", "a", instance);

	public IntegrateServiceManagerImplTest() throws Exception {
		var field = IntegrateServiceManagerImpl.class.getDeclaredField("httpService");
		field.setAccessible(true);
		field.set(manager, new CoderHttpService());
	}

	private String listed() throws Exception {
		// Joins every job (null family) before listing, then renders each service as type/name
		// followed by its instance ids.
		Job.getJobManager().join(null, null);
		return manager.getServices(instance).stream()
				.map(s -> s.getType() + "/" + s.getName() + manager.getServiceInstancesAsync(s).join().stream().map(IntegrateServiceInstance::getId).toList()).toList().toString();
	}

	@Test
	public void getServicesAndInstancesAsync() throws Exception {
		// b and c have no instances and print as empty lists.
		assertEquals("[flux/a[a1, a2], flux/b[], gloop/c[]]", listed());
	}

	@Test
	public void getServiceInstances() {
		var a2 = manager.getServiceInstances(a).get(1);
		assertEquals("a2", a2.getId());
		// assertSame demands the very service object passed in, not just an equal record.
		assertSame(a, a2.getService());
		// Index 1 is flux/b, whose instance list is empty.
		assertEquals(List.of(), manager.getServiceInstances(manager.getServices(instance).get(1)));
	}

	@Test
	public void terminateServices() throws Exception {
		manager.terminateServices(manager.getServices(instance).subList(1, 2));
		assertEquals("[flux/a[a1, a2], gloop/c[]]", listed());
	}

	@Test
	public void terminateServiceInstances() throws Exception {
		manager.terminateServiceInstances(manager.getServiceInstances(a).subList(0, 1));
		assertEquals("[flux/a[a2], flux/b[], gloop/c[]]", listed());
	}

	@Test
	public void failedRequests() throws Exception {
		// Nothing listens on port 1, so the failed request must give an empty list, not an
		// exception.
		assertEquals(List.of(), manager.getServices(new IntegrateInstance("http://127.0.0.1:1")));
		var nothing = new IntegrateService("flux", "nothing", instance);
		// For an unknown service the blocking call gives an empty list, while the future of the
		// async call fails.
		assertEquals(List.of(), manager.getServiceInstances(nothing));
		assertThrows(ExecutionException.class, () -> manager.getServiceInstancesAsync(nothing).get());
		manager.terminateServices(List.of(nothing, a));
		assertEquals("[flux/a[a1, a2], flux/b[], gloop/c[]]", listed());
	}
}
