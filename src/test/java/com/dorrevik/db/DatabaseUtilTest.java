package com.dorrevik.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorrevik.to.MsgTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilTest {

	private Context context;
	private DatabaseUtil db;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		db = DatabaseUtil.getInstance(context);
	}

	@After
	public void tearDown() {
		DatabaseUtil.release();
	}

	private static UserTO user(long mid, String name) {
		UserTO user = new UserTO();
		user.mid = mid;
		user.userName = name;
		user.nickName = "昵称" + mid;
		user.token = "token" + mid;
		user.lastLoginTime = mid;
		user.encryptedStr = "enc" + mid;
		return user;
	}

	private static MsgTO message(long id, long owner) {
		MsgTO msg = new MsgTO();
		msg.msgId = id;
		msg.owner = String.valueOf(owner);
		msg.content = "内容" + id;
		msg.createdByInfo = "客服";
		msg.createdDate = "2024-01-0" + id;
		return msg;
	}

	@Test
	public void savedUserIsReloaded() {
		assertTrue(db.addUser(user(7, "alice")));

		List<UserTO> users = DatabaseUtil.loadUsers();
		assertEquals(1, users.size());
		UserTO loaded = users.get(0);
		assertEquals(7, loaded.mid);
		assertEquals("alice", loaded.userName);
		assertEquals("token7", loaded.token);
		assertEquals("enc7", loaded.encryptedStr);
		// A second save of the same account does not add a row.
		assertFalse(db.addUser(user(7, "alice")));
		assertEquals(1, DatabaseUtil.loadUsers().size());
	}

	@Test
	public void deleteUserByIdRemovesTheSavedAccount() {
		db.addUser(user(7, "alice"));
		db.addUser(user(8, "bob"));

		db.deleteUserById(7);

		List<UserTO> users = DatabaseUtil.loadUsers();
		assertEquals(1, users.size());
		assertEquals("bob", users.get(0).userName);
	}

	@Test
	public void messageComesBackForItsUserWithItsReadFlag() {
		Util.saveUser(context, user(7, "alice"));
		db.saveMessage(message(1, 7));
		db.saveMessage(message(2, 8));

		List<MsgTO> unread = db.getUnreadMessages();
		assertEquals(1, unread.size());
		assertEquals(1, unread.get(0).msgId);
		assertEquals("内容1", unread.get(0).content);
		assertFalse(unread.get(0).isRead);

		MsgTO read = unread.get(0);
		read.isRead = true;
		db.setMessageRead(read);

		assertTrue(db.getUnreadMessages().isEmpty());
		List<MsgTO> all = db.getMessages(0, 100, null).msgs;
		assertEquals(1, all.size());
		assertTrue(all.get(0).isRead);
	}
}
