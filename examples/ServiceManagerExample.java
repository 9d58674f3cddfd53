// Stand-in for the host IDE: runs the service manager as OSGi would.
import io.toro.coder.integrate.api.IntegrateInstance;
import io.toro.coder.integrate.api.http.CoderHttpService;
import io.toro.coder.servicemanager.api.*;
import io.toro.coder.servicemanager.core.IntegrateServiceManagerImpl;

import java.util.List;

import org.eclipse.core.runtime.jobs.*;

public class ServiceManagerExample {

	public static void main(String[] args) throws Exception {
		var manager = new IntegrateServiceManagerImpl();
		// Fills the manager's private httpService field by reflection before the manager is used.
		var field = IntegrateServiceManagerImpl.class.getDeclaredField("httpService");
		field.setAccessible(true);
		field.set(manager, new CoderHttpService());
		// args[0] is the server's base URL; each later argument names a target as type/name or
		// type/name/id.
		var instance = new IntegrateInstance(args[0]);
		// Prints name and message for each job ending with a non-OK status.
		Job.getJobManager().addJobChangeListener(new JobChangeAdapter() {
			@Override
			public void done(IJobChangeEvent event) {
				if (!event.getResult().isOK()) {
					System.out.println(event.getJob().getName() + ": " + event.getResult().getMessage());
				}
			}
		});
		for (int i = 1; i < args.length; i++) {
			String[] target = args[i].split("/");
			var service = new IntegrateService(target[0], target[1], instance);
			// flux/a terminates the whole service; flux/a/a1 terminates only instances of flux/a
			// with id a1, and none if no id matches.
			if (target.length == 2) {
				manager.terminateServices(List.of(service));
			} else {
				manager.terminateServiceInstances(manager.getServiceInstances(service).stream().filter(s -> s.getId().equals(target[2])).toList());
			}
		}
		// A null family waits for every job, so none is still running when the listing queries the
		// server.
		Job.getJobManager().join(null, null);
		for (IntegrateService service : manager.getServices(instance)) {
			System.out.println(service.getType() + "/" + service.getName() + " "
					+ manager.getServiceInstancesAsync(service).get().stream().map(IntegrateServiceInstance::getId).toList());
		}
	}
}
