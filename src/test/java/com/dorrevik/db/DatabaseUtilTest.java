/*
 * Robolectric tests of DatabaseUtil against the app context. They cover saving, reloading and
 * deleting accounts, where the database file lives, the upgrade from a hand-built version-2
 * schema, and per-user messages with a read flag. setUp takes the shared instance and tearDown
 * releases it, so each test opens the database again.
 */
package com.dorrevik.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.dorrevik.to.MsgTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;

import java.io.File;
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

	/**
	 * Every field derives from mid: mid 7 gives token7, enc7 and lastLoginTime 7. Asserts can
	 * therefore check values without keeping the object.
	 */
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

	/**
	 * owner is the user's mid as text, so message(1, 7) belongs to user 7 and message(2, 8) to
	 * someone else.
	 */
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
	public void savedAccountsStayOutOfSharedStorage() {
		db.addUser(user(7, "alice"));
		// The database lives at a fixed relative path under the app's private files directory, and
		// nothing is created under external storage.
		assertTrue(new File(context.getFilesDir(), "dorrevik/SDK3.1/user.db.dorrevik").exists());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "dorrevik/SDK3.1").exists());
	}

	@Test
	public void upgradeFromVersion2KeepsEachUsersSavedLogin() {
		// The open instance is released and the file deleted so the hand-made version-2 database
		// can take its place.
		DatabaseUtil.release();
		context.deleteDatabase(UserDatabaseHelper.DB_NAME);
		SQLiteDatabase old = context.openOrCreateDatabase(UserDatabaseHelper.DB_NAME, Context.MODE_PRIVATE, null);
		old.execSQL("create table user (MID Long primary key, TOKEN varchar(100), USERNAME varchar(100), NICKNAME varchar(100),"
				+ " LAST_LOGIN_TIME Long, IS_FAST integer, LOGIN_STR varchar(200), ENCRYPTED_STR varchar(400), PASSWORD varchar(100))");
		old.execSQL("create table msg (MSG_ID Long primary key)");
		old.execSQL("insert into user (MID, TOKEN, USERNAME, LAST_LOGIN_TIME, ENCRYPTED_STR) values (7, 'token7', 'alice', 7, 'enc7')");
		// Marking the file as version 2 makes the next getInstance take the upgrade path.
		old.setVersion(UserDatabaseHelper.VERSION_2);
		old.close();

		db = DatabaseUtil.getInstance(context);
		// The migrated row must still give its name and encrypted login.
		UserTO migrated = DatabaseUtil.loadUsers().get(0);
		assertEquals("alice", migrated.userName);
		assertEquals("enc7", migrated.encryptedStr);
	}

	@Test
	public void deleteUserByIdRemovesTheSavedAccount() {
		db.addUser(user(7, "alice"));
		db.addUser(user(8, "bob"));

		// Deleting mid 7 leaves only bob's row.
		db.deleteUserById(7);

		List<UserTO> users = DatabaseUtil.loadUsers();
		assertEquals(1, users.size());
		assertEquals("bob", users.get(0).userName);
	}

	@Test
	public void messageComesBackForItsUserWithItsReadFlag() {
		// Saving user 7 as the current user decides which messages the queries return.
		Util.saveUser(context, user(7, "alice"));
		db.saveMessage(message(1, 7));
		db.saveMessage(message(2, 8));

		// Only message 1 comes back, because message 2 is owned by 8 and not by the current user.
		List<MsgTO> unread = db.getUnreadMessages();
		assertEquals(1, unread.size());
		assertEquals(1, unread.get(0).msgId);
		assertEquals("内容1", unread.get(0).content);
		assertFalse(unread.get(0).isRead);

		MsgTO read = unread.get(0);
		read.isRead = true;
		// setMessageRead writes the flag from the object, which is why it is set to true first.
		db.setMessageRead(read);

		assertTrue(db.getUnreadMessages().isEmpty());
		// getMessages also filters by owner: two messages exist, but only user 7's is listed, now
		// marked read.
		List<MsgTO> all = db.getMessages(0, 100, null).msgs;
		assertEquals(1, all.size());
		assertTrue(all.get(0).isRead);
	}
}
