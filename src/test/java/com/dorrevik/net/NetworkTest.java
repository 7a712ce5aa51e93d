package com.dorrevik.net;

import static com.dorrevik.testutil.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.dorrevik.android.base.data.Cache;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.android.base.data.DefaultRetryPolicy;
import com.dorrevik.android.base.data.RequestQueue;
import com.dorrevik.android.base.data.impl.DataRequest;
import com.dorrevik.android.base.data.impl.DiskCache;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;

/**
 * Requests built by ConnectUrls go through NetManager to a small server on this machine, and the
 * parsed replies reach their callbacks on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	private HttpServer server;
	private volatile String reply;
	private volatile String requested;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requested = exchange.getRequestURI().toString();
			byte[] body = reply.getBytes("UTF-8");
			exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("dorrevik.server", "http://127.0.0.1:" + server.getAddress().getPort());
		context = RuntimeEnvironment.getApplication();
		// As Dorrevik.getInstance does: R first, then the URLs.
		R.init(context);
		ConnectUrls.init(context, "m1", "a1", "s1", "appkey");
	}

	@After
	public void tearDown() {
		NetManager.release();
		server.stop(0);
		System.clearProperty("dorrevik.server");
	}

	/** Sends the request as HttpRequest does and waits for the callback. */
	private Object[] send(Uri uri) throws InterruptedException {
		final Object[] result = new Object[3];
		DataRequest<ResTO> request = new DataRequest<ResTO>(uri, new DataCallback<ResTO>() {
			@Override
			public void onSuccess(ResTO data) {
				result[0] = data;
				result[2] = Thread.currentThread();
			}

			@Override
			public void onFailure(Throwable error) {
				result[1] = error;
				result[2] = Thread.currentThread();
			}
		});
		request.start();
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 0));
		NetManager.getInstance(context).add(request);
		await(() -> result[2] != null);
		assertSame("callback on the main thread", Looper.getMainLooper().getThread(), result[2]);
		return result;
	}

	@Test
	public void replyReachesCallbackAsParsedTO() throws Exception {
		reply = "{\"memberId\":7,\"username\":\"player\",\"nickname\":\"%E5%B0%8F%E6%98%8E\",\"token\":\"t2\"}";
		Object[] result = send(ConnectUrls.infoUrl(7, "t1"));
		UserTO user = (UserTO) result[0];
		assertEquals(7, user.mid);
		assertEquals("小明", user.nickName);
		assertEquals("t2", user.token);
		assertTrue(requested, requested.startsWith("/open/member/info?app_id=a1&mid=7&token=t1"));
		assertTrue(requested, requested.contains("serverId=s1"));
	}

	@Test
	public void errorReplyReachesOnSuccessAsErrorTO() throws Exception {
		reply = "{\"error_code\":102,\"error_msg\":\"该用户不存在\"}";
		Object[] result = send(ConnectUrls.quesFindPswStep1Url("nobody"));
		ResTO res = (ResTO) result[0];
		assertEquals(102, res.code);
		assertEquals("该用户不存在", res.errorMessage);
		assertTrue(requested, requested.startsWith("/open/member/?act=quesFindPsw_1"));
	}

	@Test
	public void unreachableServerReachesOnFailure() throws Exception {
		server.stop(0);
		// The init request has no callback; its failure must pass quietly.
		NetManager.getInstance(context).add(new DataRequest<ResTO>(ConnectUrls.inGameUrl(7), null));
		Object[] result = send(ConnectUrls.infoUrl(7, "t1"));
		assertNull(result[0]);
		assertNotNull(result[1]);
	}

	@Test
	public void cancelAllReachesTheRequestWaitingForTheSameCacheKey() {
		RequestQueue queue = new RequestQueue(context, new DiskCache(new File(context.getCacheDir(), "q"), 1024));
		DataRequest<ResTO> first = new DataRequest<ResTO>(ConnectUrls.inGameUrl(7), null);
		DataRequest<ResTO> duplicate = new DataRequest<ResTO>(ConnectUrls.inGameUrl(7), null);
		queue.add(first);
		queue.add(duplicate);
		queue.cancelAll(Integer.MAX_VALUE);
		assertTrue(first.isCanceled());
		assertTrue(duplicate.isCanceled());
	}

	@Test
	public void cacheTrimCountsAnEntryWhoseFileIsAlreadyGone() {
		File dir = new File(context.getCacheDir(), "trim");
		dir.mkdirs();
		DiskCache cache = new DiskCache(dir, 1000);
		cache.put("a", entry(400));
		// a's file goes missing (e.g. the system cleared the cache folder).
		for (File file : dir.listFiles()) {
			file.delete();
		}
		cache.put("b", entry(400));
		cache.put("c", entry(400));
		// Dropping a made room enough: b stays.
		assertNotNull(cache.get("b"));
		assertNotNull(cache.get("c"));
	}

	private static Cache.Entry entry(int size) {
		Cache.Entry entry = new Cache.Entry();
		entry.data = new byte[size];
		return entry;
	}

	@Test
	public void setServerIdReplacesCachedCommonParams() {
		ConnectUrls.setServerId("s2");
		String params = ConnectUrls.getCommonParams();
		assertTrue(params, params.contains("serverId=s2"));
		assertTrue(params, !params.contains("serverId=s1"));
	}
}
