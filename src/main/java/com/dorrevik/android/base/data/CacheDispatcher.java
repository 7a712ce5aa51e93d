/*
 * Thread that takes requests from the cache queue, looks each up by cache key and attaches the
 * found entry to the request. A missing, expired or unreadable entry sends the request on to the
 * network queue. A fresh entry is delivered as final, and one past its soft limit is delivered as
 * intermediate and also sent to the network. quit sets a flag and interrupts, so the blocking take
 * ends the loop.
 */
package com.dorrevik.android.base.data;

import java.util.concurrent.BlockingQueue;

/**
 * Cache thread: answers requests from the cache. A missing or expired entry sends the request on
 * to the network queue; an entry that needs a refresh is delivered and fetched again.
 */
public class CacheDispatcher extends Thread {

	private final BlockingQueue<Request> cacheQueue;
	private final BlockingQueue<Request> networkQueue;
	private final Cache cache;
	private final Deliverer deliverer;
	private volatile boolean quit;

	public CacheDispatcher(BlockingQueue<Request> cacheQueue, BlockingQueue<Request> networkQueue,
			Cache cache, Deliverer deliverer) {
		this.cacheQueue = cacheQueue;
		this.networkQueue = networkQueue;
		this.cache = cache;
		this.deliverer = deliverer;
	}

	public void quit() {
		quit = true;
		interrupt();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void run() {
		cache.initialize();
		while (true) {
			Request request;
			try {
				// An interrupt while quit is unset is ignored, and the wait resumes.
				request = cacheQueue.take();
			} catch (InterruptedException e) {
				if (quit) {
					return;
				}
				continue;
			}
			if (request.isCanceled()) {
				// A canceled request is finished without delivery so the queue can release the
				// requests waiting on the same key.
				request.finish();
				continue;
			}
			Cache.Entry entry = cache.get(request.getCacheKey());
			// The entry also goes to the network, which can then ask for a 304.
			request.setCacheEntry(entry);
			if (entry == null || entry.isExpired()) {
				networkQueue.add(request);
				continue;
			}
			Response response;
			try {
				response = RequestExecutorFactory.forCache(request).execute(request);
			} catch (Throwable e) {
				// Any failure while turning the entry into a response falls back to the network
				// instead of delivering an error.
				networkQueue.add(request);
				continue;
			}
			if (entry.refreshNeeded()) {
				// The intermediate mark keeps DefaultDeliverer from finishing the request, because
				// the network's result still follows.
				response.intermediate = true;
				deliverer.deliver(request, response);
				networkQueue.add(request);
			} else {
				deliverer.deliver(request, response);
			}
		}
	}
}
