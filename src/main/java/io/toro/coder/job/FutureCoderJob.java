/*
 * Subclasses run their work in executeJob and store the pending Future through setFuture; cancel
 * then cancels it with interruption, and does nothing before one is set.
 */
package io.toro.coder.job;

import java.util.concurrent.Future;

import org.eclipse.core.runtime.IProgressMonitor;

/** A job that cancels its request in flight. */
public abstract class FutureCoderJob<T> {
	private volatile Future<?> future;

	public abstract T executeJob(IProgressMonitor monitor) throws Exception;

	protected void setFuture(Future<?> future) {
		this.future = future;
	}

	public void cancel() {
		if (future != null) {
			future.cancel(true);
		}
	}
}
