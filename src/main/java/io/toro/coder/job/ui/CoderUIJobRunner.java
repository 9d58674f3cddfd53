/*
 * Runs a FutureCoderJob inside an Eclipse user Job that is scheduled at once: an exception from
 * executeJob becomes an error status with its message, and cancelling the Eclipse job calls the
 * coder job's cancel.
 */
package io.toro.coder.job.ui;

import io.toro.coder.job.FutureCoderJob;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;

/** Runs coder jobs as user jobs. */
public class CoderUIJobRunner {
	private static final CoderUIJobRunner INSTANCE = new CoderUIJobRunner();

	public static CoderUIJobRunner getInstance() {
		return INSTANCE;
	}

	public void runUIJob(String name, ISchedulingRule rule, FutureCoderJob<?> job) {
		Job uiJob = new Job(name) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				try {
					job.executeJob(monitor);
					return Status.OK_STATUS;
				} catch (Exception e) {
					return Status.error(e.getMessage(), e);
				}
			}

			@Override
			protected void canceling() {
				job.cancel();
			}
		};
		uiJob.setUser(true);
		// Jobs whose rules conflict run one at a time; a null rule adds no such ordering.
		uiJob.setRule(rule);
		uiJob.schedule();
	}
}
