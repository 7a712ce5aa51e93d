/*
 * Shows the member message center as a dialog. The constructor inflates the layout, wires the
 * back, read-all and filter-dropdown controls, attaches a MessageListAdapter to the list and
 * starts a MessageCenterLoader thread. Choices in the filter popup move the check icon and call
 * showAll, showUnread or showRead on the adapter. MessageScrollListener and
 * MessageItemClickListener use the package-visible context, adapter, handler and
 * lastVisiblePosition fields to page the list and open details. The static loadMessages requests
 * the first page from the server and passes the reply to MessageLoadCallback, which stores it and
 * reloads the adapter when one is given.
 */
package com.dorrevik.member.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.net.UriRequest;
import com.dorrevik.to.MsgTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

import java.util.ArrayList;

public final class MessageCenterDialog extends Dialog implements OnClickListener { 
	private static final String PACKAGE_NAME = "com.dorrevik";
	
	Context context;
	
	private View contentView;
	
	private LinearLayout backLayout;
	private TextView emptyView;
	private Button readAllButton;
	
	private LinearLayout dropdownLayout;
	private PopupWindow popupMenu;
	private View allItemView;
	private View unreadItemView;
	private View readItemView;
	
	private ImageView allIcon;
	private ImageView unreadIcon;
	private ImageView readIcon;
	
	private ListView msgList;
	
	private LayoutInflater inflater;
	
	private ArrayList<MsgTO> messages;
	
	MessageListAdapter adapter;
	
	/**
	 * Index of the last visible row. MessageScrollListener rewrites it on every scroll and
	 * compares it with the adapter count to decide when to load the next page.
	 */
	int lastVisiblePosition = 0;
	
	/**
	 * Optional receiver for code 100002 messages, which are sent when messages are marked read.
	 * Every sender checks it for null first.
	 */
	Handler handler;
	
	public static final String ACTION_UPLOAD_MSG_SUCCESS = "DCN_ACTION_UPLOAD_MSG_SUCCESS";

	public MessageCenterDialog(Context context, int theme, Handler handler) {
		super(context, theme);
		this.context = context;
		this.handler = handler;
		messages = new ArrayList<MsgTO>();
		inflater = LayoutInflater.from(this.context);
		contentView = (View) inflater.inflate(R.layout.dcn_message_center, null);
		setContentView(contentView);
		initViews();  
		// The loader gets this dialog only after initViews has created the adapter and the list.
		new Thread(new MessageCenterLoader(this)).start();
	}
	
	private void initViews() {
		backLayout = (LinearLayout) contentView.findViewById(R.id.dcn_msg_back);
		backLayout.setOnClickListener(this);
		emptyView = (TextView) contentView.findViewById(R.id.dcn_no_message);
		readAllButton = (Button) contentView.findViewById(R.id.dcn_read_all_button);
		readAllButton.setOnClickListener(this);
		
		dropdownLayout = (LinearLayout) contentView.findViewById(R.id.dcn_action_xiala);
		dropdownLayout.setOnClickListener(this);
		View menuRoot = inflater.inflate(R.layout.dcn_message_popmenu, null);
		popupMenu = new PopupWindow(menuRoot, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A non-null background together with setOutsideTouchable lets a tap outside the popup
		// dismiss it.
		popupMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupMenu.setOutsideTouchable(true);
		allItemView = menuRoot.findViewById(R.id.dcn_msg_all);
		allItemView.setOnClickListener(this);
		unreadItemView = menuRoot.findViewById(R.id.dcn_msg_unread);
		unreadItemView.setOnClickListener(this);
		readItemView = menuRoot.findViewById(R.id.dcn_msg_read);
		readItemView.setOnClickListener(this);
		allIcon = (ImageView) menuRoot.findViewById(R.id.dcn_msg_all_iv);
		unreadIcon = (ImageView) menuRoot.findViewById(R.id.dcn_msg_unread_iv);
		readIcon = (ImageView) menuRoot.findViewById(R.id.dcn_msg_read_iv);
		msgList = (ListView) contentView.findViewById(R.id.dcn_message_list);
		adapter = new MessageListAdapter(context, contentView);
		msgList.setEmptyView(emptyView);
		msgList.setAdapter(adapter);
		msgList.setOnScrollListener(new MessageScrollListener(this));
		msgList.setOnItemClickListener(new MessageItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		if (viewID == R.id.dcn_msg_back) {
			this.dismiss();
		} else if (viewID == R.id.dcn_action_xiala) {
			popupMenu.showAsDropDown(dropdownLayout);
			// Focusable is set after the popup is shown, so update() is needed for the change to
			// reach the open window.
			popupMenu.setFocusable(true);
			popupMenu.update();
		} else if (viewID == R.id.dcn_read_all_button) {
			// Read-all sends message 100002 with an empty string instead of a MsgTO, so
			// handlers must not assume a MsgTO here.
			adapter.markAllRead();
			if (handler != null) {
				Message msg = handler.obtainMessage(100002, "");
				msg.sendToTarget();
			}
		}
		
		// Filter items are matched by view identity rather than by id, and at most one of them can
		// match. Each one closes the popup before it refilters the adapter.
		if (v == allItemView) {
			unreadIcon.setVisibility(View.GONE);
			readIcon.setVisibility(View.GONE);
			allIcon.setVisibility(View.VISIBLE);
			popupMenu.dismiss();
			adapter.showAll();
		} else if (v == unreadItemView) {
			readIcon.setVisibility(View.GONE);
			allIcon.setVisibility(View.GONE);
			unreadIcon.setVisibility(View.VISIBLE);
			popupMenu.dismiss();
			adapter.showUnread();
		} else if (v == readItemView) {
			allIcon.setVisibility(View.GONE);
			unreadIcon.setVisibility(View.GONE);
			readIcon.setVisibility(View.VISIBLE);
			popupMenu.dismiss();
			adapter.showRead();
		}
	}

	/**
	 * Static so the preloader can call it without a dialog. With a null adapter the results are
	 * only stored and not shown.
	 */
	public static void loadMessages(Context context, MessageListAdapter adapter) {
		UserTO userTO = Util.getUserTO(context);
		DatabaseUtil db = DatabaseUtil.getInstance(context);
		String lastMsgID = "-1";
		// The stored timestamp replaces the -1 default.
		lastMsgID = db.getTimestamp();
		// The result is not used; the first page is always requested.
		lastMsgID.equals("-1");
		// Page 1 with 20 items per page, built from the current user's mid and token.
		Uri uri = ConnectUrls.listMsgUrl(userTO.mid, userTO
				.token, 1, 20);
		// The reply goes to MessageLoadCallback, which writes it to the database.
		new UriRequest(uri, new MessageLoadCallback(context, adapter)).submit();
	}
	
	public static void preloadMessages(Context context) {
		Thread thread = new Thread(new MessageCenterPreloader(context));
		thread.start();
	}
	
	/**
	 * Replaces the messages field with the database copy and reports whether it holds at least one
	 * entry.
	 */
	private boolean hasMessages() {
		messages = DatabaseUtil.getInstance(context).getMessages();
		if (messages.size() > 0) {
			return true;
		}
		return false;
	}
	
}
