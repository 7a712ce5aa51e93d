/*
 * Loops taking requests from a blocking queue. Canceled ones are finished and skipped; the rest
 * run through the network executor, and every response goes to the deliverer. quit sets a volatile
 * flag and interrupts the blocking take, while any other interrupt only resumes the wait.
 */
package com.dorrevik.android.base.data;

import com.dorrevik.android.base.error.RequestError;

import java.util.concurrent.BlockingQueue;

/**
 * Network thread: takes requests from the queue, runs them with the executor that
 * RequestExecutorFactory gives and hands the results to the deliverer.
 */
public class Dispatcher extends Thread {

	private final BlockingQueue<Request> queue;
	private final Deliverer deliverer;
	private volatile boolean quit;

	public Dispatcher(BlockingQueue<Request> queue, Deliverer deliverer) {
		this.queue = queue;
		this.deliverer = deliverer;
	}

	public void quit() {
		quit = true;
		interrupt();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void run() {
		while (true) {
			Request request;
			try {
				request = queue.take();
			} catch (InterruptedException e) {
				if (quit) {
					return;
				}
				continue;
			}
			if (request.isCanceled()) {
				request.finish();
				continue;
			}
			Response response;
			try {
				response = RequestExecutorFactory.forNetwork(request).execute(request);
			} catch (Throwable e) {
				// Any Throwable from the executor becomes a RequestError response, so the listener
				// still hears a failure and the thread keeps running.
				response = new Response(new RequestError(e));
			}
			deliverer.deliver(request, response);
		}
	}
}
