/*
 * Holds one process-wide set of network resources: a general request queue on a disk cache in the
 * app cache directory "main", and a separate image queue on an "images" disk cache that feeds an
 * ImageLoader. The constructor builds everything in one pass: it registers ResponseParser with
 * ParserRegistry, starts both queues, creates the loader and initialises RequestExecutorFactory
 * with both caches. add() puts work on the general queue only. release() stops both queues and the
 * loader, then drops the singleton so that the next getInstance call builds a fresh set.
 */
package com.dorrevik.net;

import android.content.Context;

import com.dorrevik.android.base.image.ImageLoader;
import com.dorrevik.android.base.data.Cache;
import com.dorrevik.android.base.data.Request;
import com.dorrevik.android.base.data.RequestExecutorFactory;
import com.dorrevik.android.base.data.RequestQueue;
import com.dorrevik.android.base.data.impl.DiskCache;
import com.dorrevik.android.base.data.impl.JsonParser;
import com.dorrevik.android.base.data.impl.ParserRegistry;

import java.io.File;
import java.util.ArrayList;

/**
 * 网络管理类.包括图片索取的cache
 * 
 *
 */
public final class NetManager {

	private static NetManager instance;
	private Cache cache;
	private RequestQueue queue;
	private ImageLoader loader;

	private RequestQueue imageQueue;
	private Cache imageCache;

	private Context context;


	/**
	 * Created on the first call only; later calls ignore their context argument and return the
	 * existing instance until release() clears it.
	 */
	public static NetManager getInstance(Context context) {
		if (instance == null) {
			instance = new NetManager(context);
		}
		return instance;
	}

	private NetManager(Context context) {
		this.context = context.getApplicationContext();
		// 1024 * 1024 is 1,048,576, passed as this cache's size argument.
		cache = new DiskCache(createCacheDir("main"), 1024 * 1024);
		registerParsers();
		queue = new RequestQueue(context.getApplicationContext(), cache, 2);
		queue.start();

		// The image cache gets four times the main one: 4 * 1024 * 1024 = 4,194,304.
		imageCache = new DiskCache(createCacheDir("images"), 4 * 1024 * 1024);
		imageQueue = new RequestQueue(context.getApplicationContext(), imageCache);

		imageQueue.start();
		loader = new ImageLoader(imageQueue);

		RequestExecutorFactory.init(context.getApplicationContext(), cache,
				imageCache);
	}

	public final void add(Request req) {
		queue.add(req);
	}

	private static void registerParsers() {
		ArrayList<JsonParser> parsers = new ArrayList<JsonParser>();
		parsers.add(new ResponseParser());
		ParserRegistry.register(parsers);
	}

	/**
	 * The result of mkdirs is ignored, so the same File comes back whether the directory existed,
	 * was created, or could not be made.
	 */
	private File createCacheDir(String cacheName) {
		File file = new File(context.getCacheDir(), cacheName);
		file.mkdirs();
		return file;
	}

	/**
	 * After this, getInstance creates new caches and queues rather than reusing the stopped ones.
	 */
	public static void release() {
		if (instance != null) {
			instance.releaseResources();
			instance = null;
		}
	}

	private void releaseResources() {
		queue.stop();
		imageQueue.stop();
		loader.release();
		context = null;
	}
	public final ImageLoader getImageLoader(){return loader;}
}
