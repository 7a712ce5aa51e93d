package com.dorrevik.pay;

import static com.dorrevik.testutil.TestSupport.idle;
import static com.dorrevik.testutil.TestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrevik.ConstantsListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.activity.PaySdkActivity;
import com.dorrevik.data.SdkUrls;
import com.dorrevik.data.to.PayTo;
import com.dorrevik.stubserver.StubServer;
import com.dorrevik.util.PreferenceHelper;
import com.dorrevik.util.R;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The channel cashier (PaySdkActivity) against the stand-in server and the vendor stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

	private final List<String> reports = new ArrayList<>();
	private StubServer server;
	private Application app;
	private Activity game;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		server.addPayPoint("P1", "金币礼包", "6.00");
		app = RuntimeEnvironment.getApplication();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		Dorrevik.getInstance(game, "m1", "a1", "c1", "s1");
		Dorrevik.isLoadSo = false;
	}

	private static PayTo order(String point) {
		PayTo payTo = new PayTo();
		payTo.setDcnPayCode(point);
		payTo.setTransNo("T1001");
		return payTo;
	}

	/** Waits (driving the main looper) until the supplier gives non-null; 20 s at most. */
	private static <T> T await(Supplier<T> supplier) {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			T value = supplier.get();
			if (value != null) {
				return value;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The entry as a game calls it; returns the (invisible) loading screen it starts. */
	private Activity openEntry(String point) {
		Dorrevik.getInstance().openChannelPayDialog(game, "k1", order(point), new ConstantsListener.PayResultListener() {
			@Override
			public void paySuccess(PayTo payTo) {
				reports.add("success");
			}

			@Override
			public void payFailed(PayTo payTo, String hint) {
				reports.add("failed:" + hint);
			}

			@Override
			public void onPaySms(Activity activity, PayTo payTo, String price, int operatorType) {
				reports.add("sms:" + price);
			}
		});
		Intent entry = nextCashierScreen();
		assertEquals(PaySdkActivity.class.getName(), entry.getComponent().getClassName());
		assertEquals(4, entry.getIntExtra("KEY_POSITION", 0));
		return Robolectric.buildActivity(PaySdkActivity.class, entry).setup().get();
	}

	/** Runs the entry up to the screen it hands on to. */
	private Activity openCashier(int expectedPosition) {
		Activity loader = openEntry("P1");
		Intent next = await(this::nextCashierScreen);
		assertEquals(expectedPosition, next.getIntExtra("KEY_POSITION", 0));
		assertTrue(await(() -> loader.isFinishing() ? true : null));
		return Robolectric.buildActivity(PaySdkActivity.class, next).setup().get();
	}

	/** The next PaySdkActivity started, or null; other started activities are skipped. */
	private Intent nextCashierScreen() {
		Intent intent;
		do {
			intent = shadowOf(app).getNextStartedActivity();
		} while (intent != null && !PaySdkActivity.class.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	private String resultPage(int position) {
		Intent page = nextCashierScreen();
		assertEquals(position, page.getIntExtra("KEY_POSITION", 0));
		return text(Robolectric.buildActivity(PaySdkActivity.class, page).setup().get(), R.id.dcn_tvResult);
	}

	/** Waits until the UnionPay stand-in's activity is started for a result; others started are skipped. */
	private static ShadowActivity.IntentForResult awaitUnionPay(Activity activity) {
		return await(() -> {
			ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
			return started == null || PayActivity.class.getName().equals(started.intent.getComponent().getClassName()) ? started
					: null;
		});
	}

	/** The countdowns (java.util.Timer threads, named "Timer-N") alive now that are not in before. */
	private static Set<Thread> countdowns(Set<Thread> before) {
		Set<Thread> timers = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-"))
				.collect(Collectors.toSet());
		timers.removeAll(before);
		return timers;
	}

	private static void assertEnded(Set<Thread> countdowns) throws InterruptedException {
		assertFalse(countdowns.isEmpty());
		for (Thread countdown : countdowns) {
			countdown.join(3000);
			assertFalse(countdown.isAlive());
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void entryLoadsTheLibraryAndListsTheServersChannels() {
		Activity channels = openCashier(1);
		assertTrue(Dorrevik.isLoadSo);
		assertTrue(server.requests().containsAll(List.of("initGame", "libdcn_dynamic.so", "getPayChannels")));
		assertEquals("购买金币礼包-应用" + Dorrevik.dcnAppId, text(channels, R.id.dcn_tvProductName));
		assertEquals("\uFFE56.00", text(channels, R.id.dcn_tvOrderMoney));
		ListView list = channels.findViewById(R.id.dcn_lvPayType);
		ListAdapter adapter = list.getAdapter();
		// 13 (SMS: no SIM operator here) and 14 (the Alipay quick-pay switch) are not offered.
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.dcn_tvName)).getText().toString());
		}
		assertEquals(List.of("银联卡", "支付宝", "信用卡", "NFC支付", "微信支付"), names);
	}

	@Test
	public void unreachableServerReportsTheNetHintAndStaysOnHttps() {
		System.setProperty("dorrevik.server", "http://127.0.0.1:1");
		try {
			openEntry("P1");
			await(() -> reports.isEmpty() ? null : reports);
		} finally {
			System.setProperty("dorrevik.server", server.base());
		}
		assertEquals(List.of("failed:" + app.getString(R.string.dcn_pay_net_hint)), reports);
		assertTrue(SdkUrls.useHttps);
	}

	@Test
	public void noSupportedChannelListsNoRowAndPayShowsNonsupport() {
		Intent intent = new Intent(app, PaySdkActivity.class).putExtra("KEY_POSITION", 1).putExtra("PAY_TO", order("P1"))
				.putExtra(ChannelFragment.ARG_PAY_CHANNEL, "{\"msg_code\":2000,\"subject\":\"金币礼包\",\"price\":\"6.00\","
						+ "\"paychannels\":[{\"id\":\"14\",\"name\":\"支付宝快捷\"}]}");
		Activity channels = Robolectric.buildActivity(PaySdkActivity.class, intent).setup().get();
		assertEquals(0, ((ListView) channels.findViewById(R.id.dcn_lvPayType)).getAdapter().getCount());
		channels.findViewById(R.id.dcn_btnPay).performClick();
		assertEquals(channels.getString(R.string.dcn_pay_channel_nonsupport), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownPayPointReportsTheServersMessage() {
		Activity loader = openEntry("NOPE");
		await(() -> reports.isEmpty() ? null : reports);
		assertEquals(List.of("failed:计费点不存在或签名错误"), reports);
		assertTrue(await(() -> loader.isFinishing() ? true : null));
		assertNull(nextCashierScreen());
	}

	@Test
	public void payByChannelReachesTheVendorWhichLeavesItUnpaid() {
		Activity channels = openCashier(1);
		channels.findViewById(R.id.dcn_btnPay).performClick(); // row 0: UnionPay
		ShadowActivity.IntentForResult union = awaitUnionPay(channels);
		assertTrue(server.requests().contains("upmpclient.do"));
		Activity vendor = Robolectric.buildActivity(PayActivity.class, union.intent).setup().get();
		shadowOf(channels).receiveResult(union.intent, shadowOf(vendor).getResultCode(), shadowOf(vendor).getResultIntent());
		idle();
		assertFalse(channels.isFinishing());
		assertTrue(reports.isEmpty());
		assertNull(nextCashierScreen());
	}

	@Test
	public void quickPayCountsDownAndPaysByTheLastChannel() {
		PreferenceHelper.putInt(app, "pre_pay_channel", 5);
		Activity quick = openCashier(3);
		assertEquals("银联卡", text(quick, R.id.dcn_tvPayChannel));
		assertTrue(text(quick, R.id.dcn_tvCountdownBack).startsWith("10秒"));
		await(() -> text(quick, R.id.dcn_tvCountdownBack).startsWith("9秒") ? true : null);
		awaitUnionPay(quick);
		assertTrue(server.requests().contains("upmpclient.do"));
	}

	@Test
	public void quickPayChannelLinkOpensTheListAndStopsTheCountdown() throws InterruptedException {
		PreferenceHelper.putInt(app, "pre_pay_channel", 5);
		Set<Thread> before = countdowns(Set.of());
		Activity quick = openCashier(3);
		Set<Thread> started = countdowns(before);
		quick.findViewById(R.id.dcn_tvPayChannel).performClick();
		assertEquals(1, nextCashierScreen().getIntExtra("KEY_POSITION", 0));
		assertEnded(started);
		idle();
		assertFalse(server.requests().contains("upmpclient.do"));
	}

	@Test
	public void quickPayWithAChannelTheCodeDoesNotSupportShowsNonsupport() {
		PreferenceHelper.putInt(app, "pre_pay_channel", 14);
		Activity quick = openCashier(3);
		quick.findViewById(R.id.dcn_btnPay).performClick();
		assertEquals(quick.getString(R.string.dcn_pay_channel_nonsupport), ShadowToast.getTextOfLatestToast());
		assertFalse(server.requests().stream().anyMatch(r -> r.endsWith(".do")));
	}

	@Test
	public void exitDialogGiveUpReportsPayFailed() {
		Activity channels = openCashier(1);
		channels.findViewById(R.id.dcn_btnExit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dcn_payment_cancel_button).performClick();
		idle();
		assertEquals(List.of("failed:null"), reports);
		assertTrue(channels.isFinishing());
	}

	@Test
	public void resultPagesShowSuccessFailureAndInProgress() {
		Dorrevik.paySuccess(game, order("P1"), 12);
		assertEquals(12, PreferenceHelper.getInt(app, "pre_pay_channel"));
		assertEquals("支付成功", resultPage(2));
		Dorrevik.payFail(game, order("P1"));
		assertEquals("支付失败", resultPage(6));
		Dorrevik.payUnkown(game, order("P1"));
		assertEquals("订单处理中", resultPage(7));
	}

	@Test
	public void resultPageExitEndsItsCountdown() throws InterruptedException {
		Set<Thread> before = countdowns(Set.of());
		Dorrevik.paySuccess(game, order("P1"), 12);
		ActivityController<PaySdkActivity> page = Robolectric.buildActivity(PaySdkActivity.class, nextCashierScreen()).setup();
		Set<Thread> started = countdowns(before);
		page.get().findViewById(R.id.dcn_btnExit).performClick();
		idle();
		assertTrue(page.get().isFinishing());
		page.pause().stop().destroy();
		assertEnded(started);
	}
}
