/*
 * Queues requests for a pool of dispatcher threads and deduplicates cacheable requests by cache
 * key. add() stamps each request with a process-wide sequence number. A non-cacheable request goes
 * straight to networkQueue. For a cacheable request, only the first one per key enters cacheQueue,
 * and later ones wait in waitingRequests until finish() releases them into cacheQueue together.
 * start() runs one CacheDispatcher over both queues and threadPoolSize Dispatchers over
 * networkQueue, all sharing one deliverer. cancelAll() uses the sequence numbers to cancel older
 * requests wherever they sit.
 */
package com.dorrevik.android.base.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {

	/** 请求计数*/
	private static AtomicInteger sequenceGenerator = new AtomicInteger();
    /** 等待队列*/
    private final Map<String, Queue<Request>> waitingRequests;

    /** 缓存队列*/
    private final PriorityBlockingQueue<Request> cacheQueue = new PriorityBlockingQueue<Request>();

    /** 请求队列*/
    private final PriorityBlockingQueue<Request> networkQueue = new PriorityBlockingQueue<Request>();

    /** 缓存调度*/
    private CacheDispatcher cacheDispatcher;
    /** 请求调度*/
    private Dispatcher[] dispatchers;

    private final Cache cache;

    private final Deliverer deliverer;
	private Context context;
  
    public RequestQueue(Context context, Cache cache) {
        // Defaults to four network dispatcher threads.
        this(context, cache, 4);
    }

	public RequestQueue(Context context, Cache cache, int threadPoolSize) {
        // The default deliverer is built on a Handler bound to the main looper.
        this(context, cache, threadPoolSize, new DefaultDeliverer(new Handler(Looper.getMainLooper())));
    }

    private RequestQueue(Context context, Cache cache, int threadPoolSize,
            Deliverer deliverer) {
        this.cache = cache;
        this.deliverer = deliverer;
        // threadPoolSize is the number of network dispatchers start() creates; a negative value
        // throws NegativeArraySizeException here.
        this.dispatchers = new Dispatcher[threadPoolSize];
        waitingRequests = new HashMap<String, Queue<Request>>();
        this.context = context;
    }
    
    /**
     * Cancelling marks requests rather than removing them: the queue is drained into a list, and
     * every request, cancelled or not, is added back.
     */
    private static void cancelStale(PriorityBlockingQueue<Request> queue, int exceptSequence) {
        ArrayList<Request> stale = new ArrayList<Request>();
        queue.drainTo(stale);

        for (Request req : stale) {
            if (req.isCancelable() && req.getSequence() < exceptSequence) {
                req.cancel();
            }
            queue.add(req);
        }
    }
    
    /**
     * 加入请求
     * @param request 请求
     * @return 加入的请求
     */
    public final Request add(Request request) {
        request.setRequestQueue(this);
        // The sequence is assigned before the request is queued, so any later cancelAll() can
        // compare against it.
        request.setSequence(sequenceGenerator.incrementAndGet());

        if (request.shouldCache()) {
        	// 需要缓存的请求按缓存关键字排队
        	synchronized (waitingRequests) {
                String cacheKey = request.getCacheKey();
                if (!waitingRequests.containsKey(cacheKey)) {
                	// 不在等待队列，加入缓存队列
                	waitingRequests.put(cacheKey, null);
                    cacheQueue.add(request);
                } else {
                	// 保留请求
                    Queue<Request> waitingRequestQueue = waitingRequests.get(cacheKey);
                    // The second request for a key finds null and creates the list. For example,
                    // three adds with key "k" put the first in cacheQueue and the other two in
                    // this list.
                    if (waitingRequestQueue == null) {
                        waitingRequestQueue = new LinkedList<Request>();
                    }
                    waitingRequestQueue.add(request);
                    waitingRequests.put(cacheKey, waitingRequestQueue);
                }
            }
        } else {
        	networkQueue.add(request);
        }
        return request;
    }
    
    @SuppressWarnings("unused")
	private void cancelAllPending() {
		// A freshly drawn number is greater than every sequence assigned so far, so every
		// cancelable request currently known is cancelled.
		cancelAll(nextSequence());
	}

	private static int nextSequence() {
		return sequenceGenerator.incrementAndGet();
	}

	/**
	 * 取消序号小于指定值的所有请求
	 * @param exceptSequence 序号上限
	 */
	public final void cancelAll(int exceptSequence) {
		cancelStale(cacheQueue, exceptSequence);
		cancelStale(networkQueue, exceptSequence);
		// Duplicates waiting for a cached key reach the cache queue only later, in finish().
		synchronized (waitingRequests) {
			for (Queue<Request> waiting : waitingRequests.values()) {
				if (waiting == null) {
					continue;
				}
				for (Request req : waiting) {
					if (req.isCancelable() && req.getSequence() < exceptSequence) {
						req.cancel();
					}
				}
			}
		}
		// Lets the deliverer drop queued results for the same sequence range.
		deliverer.cancelDeliveries(exceptSequence);
	}
    
    /**
     * 结束该请求，将等待中的同关键字请求放入缓存队列
     * @param request 已结束的请求
     */
    final <D,R> void finish(Request<D, R> request) {
        if (request.shouldCache()) {
            synchronized (waitingRequests) {
                String cacheKey = request.getCacheKey();
                Queue<Request> waitingRequestQueue = waitingRequests.remove(cacheKey);
                if (waitingRequestQueue != null) {
                    cacheQueue.addAll(waitingRequestQueue);
                }
            }
        }
        
    }
    
    /**
     * 开始调度
     */
    public final void start() {
    	// Stopping first makes a repeated start() replace the running dispatchers instead of
    	// adding more threads.
    	stop();
    	Context context = this.context;
    	cacheDispatcher = new CacheDispatcher(cacheQueue, networkQueue, cache, deliverer);
        cacheDispatcher.start();
        
        // Each network dispatcher takes requests from the same shared networkQueue.
        for (int i = 0; i < dispatchers.length; i++) {
            Dispatcher networkDispatcher = new Dispatcher(networkQueue, deliverer);
            dispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }

    /**
     * 停止
     */
    public final void stop() {
        // The fields are nulled after quitting, so a second stop() does nothing.
        if (cacheDispatcher != null) {
        	cacheDispatcher.quit();
        	cacheDispatcher = null;
        }
        if (dispatchers != null) {
            for (int i = 0; i < dispatchers.length; i++) {
                if (dispatchers[i] != null) {
                	dispatchers[i].quit();
                	dispatchers[i] = null;
                }
            }
        }
    }
}
