/*
 * Lists messages read from the local database in pages of pageSize, filtered by category. allItems
 * holds every loaded message and items the subset currently shown; the show methods rebuild items
 * from allItems. Both lists hold the same MsgTO objects, so a change made through one appears in
 * the other. While more pages may exist, an extra last row shows the LoadMoreView footer.
 * markAllRead marks the shown messages read in the database, then sends their ids to the server,
 * one request at a time.
 */
package com.dorrevik.member.ui;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.net.UriRequest;
import com.dorrevik.to.MsgTO;
import com.dorrevik.to.MsgsTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.footer.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public final class MessageListAdapter extends BaseAdapter {
    protected Context context;
    private UserTO user;
    private List<MsgTO> items;// 当前页面显示的items
    private List<MsgTO> allItems;// 所有items
    private DatabaseUtil database;
    /**
     * Index of the next page to read; advanced only after a non-empty page.
     */
    private int page = 0;
    private int pageSize = 100;
    /**
     * Set by an empty or short page; it removes the footer row and stops further paging.
     */
    private boolean endReached = false;
    private TextView updateMessage;
    private View rootView;
    private int unreadColor;
    private int readColor;
    private LoadMoreView footer;
    private boolean loading = false;
    private String category;

    public MessageListAdapter(final Context context, final View retView) {
        this.context = context;
        this.rootView = retView;
        user = Util.getUserTO(this.context);
        database = DatabaseUtil.getInstance(this.context);
        items = new ArrayList<MsgTO>();
        allItems = new ArrayList<MsgTO>();
        unreadColor = this.context.getResources().getColor(R.color.dcn_ucenter_msg_unread);
        readColor = this.context.getResources().getColor(R.color.dcn_ucenter_msg_read);

        footer = new LoadMoreView(context);
        updateMessage = (TextView) this.rootView
                .findViewById(R.id.dcn_update_message);
        // The first page is read synchronously while the adapter is constructed.
        loadNextPage();
    }

    /**
     * A new view is built on every call; the recycled view passed to getView is not reused.
     */
    private View createItemView(final ResTO message) {
        MsgTO messageTO = (MsgTO) message;
        MessageItemView view = new MessageItemView(context);
        view.getUserImage().setImageBitmap(Util.getUserDefaultIcon(context));
        Util.loadBitmap(context, view.getUserImage(), messageTO.createdAvatar, Util.getUserDefaultIcon(context));
        view.setTime(messageTO.createdDate);
        view.setTitle(messageTO.createdByInfo);
        // Html.fromHtml turns the stored HTML into styled text, and toString keeps only its plain
        // characters.
        view.setContent(Html.fromHtml(messageTO.content).toString());
        if (messageTO.isRead) {
            view.setLeftFlagColor(readColor);
            view.getTitleView().setTextColor(
                    context.getResources().getColor(R.color.dcn_black));
            view.getContentView()
                    .setTextColor(context.getResources().getColor(R.color.dcn_ucenter_info_text));
        } else {
            view.setLeftFlagColor(unreadColor);
            view.getTitleView()
                    .setTextColor(context.getResources().getColor(R.color.dcn_message_title_unread));
            view.getContentView().setTextColor(context.getResources().getColor(
                    R.color.dcn_message_content_unread));
        }
        return view;
    }

    public int getCount() {
        int count = items.size();
        // The extra count is the footer row; 100 loaded items with more possible gives 101.
        if (!endReached) {
            count++;
        }
        return count;
    }

    /**
     * Returns the position itself, not the message; use getMessageAt for the MsgTO.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        // Example: with a count of 101 and endReached false, position 100 returns the footer.
        if (!endReached && position == getCount() - 1) {
            return footer;
        }
        return createItemView(items.get(position));
    }

    public MsgTO getMessageAt(int position) {
        // Returns null for the footer position and any index past items.
        if (items != null && items.size() > position) {
            return items.get(position);
        } else {
            return null;
        }
    }

    public void loadNextPage() {
        // Guards against a nested call while a page is being read and added.
        if (loading) return;
        loading = true;
        MsgsTO results = database.getMessages(page, pageSize, category);
        if (results.msgs == null || results.msgs.size() <= 0) {
            endReached = true;
            notifyDataSetChanged();
        } else {
            items.addAll(results.msgs);
            allItems.addAll(results.msgs);
            page++;
            // A full page means more may exist; a short page (say 37 of 100) ends paging at once.
            // A last page of exactly 100 ends it on the next call, which returns nothing.
            if (results.msgs.size() == pageSize) {
                updateMessage.setVisibility(View.VISIBLE);
            } else {
                endReached = true;
            }
            notifyDataSetChanged();
        }
        loading = false;
    }

    /**
     * Reads the stored messages again from the first page, so that newly stored ones, which sort
     * first, are shown too.
     */
    public void reload() {
        // Everything is reset before reading, so stale entries never mix with the reread first
        // page.
        page = 0;
        endReached = false;
        items.clear();
        allItems.clear();
        loadNextPage();
    }

    private int getPageSize() {
        return pageSize;
    }

    public boolean isEndReached() {
        return endReached;
    }

    public void showAll() {
        if (allItems == null) {
            return;
        }
        items.clear();
        items.addAll(allItems);
        notifyDataSetChanged();
    }

    public void showUnread() {
        if (allItems == null) {
            return;
        }
        items.clear();
        for (int i = 0; i < allItems.size(); i++) {
            MsgTO item = allItems.get(i);
            if (!item.isRead) {
                items.add(item);
            }
        }
        // The update notice is hidden after filtering only when no further pages exist.
        if (endReached) {
            updateMessage.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

    public void showRead() {
        if (allItems == null) {
            return;
        }
        items.clear();
        for (int i = 0; i < allItems.size(); i++) {
            MsgTO item = allItems.get(i);
            if (item.isRead) {
                items.add(item);
            }
        }
        if (endReached) {
            updateMessage.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

    /**
     * Only items currently shown are marked, so after showUnread or showRead other loaded messages
     * keep their state. Ids are joined with a trailing comma: 5 and 9 give "5,9,", and an empty
     * list sends "".
     */
    public void markAllRead() {
        StringBuffer sb = new StringBuffer();
        for (MsgTO item : items) {
            item.isRead = true;
            DatabaseUtil.getInstance(context).setMessageRead(item);
            sb.append(Long.toString(item.msgId)).append(",");
        }
        notifyDataSetChanged();
        sendReadRequest(sb.toString());
    }

    boolean requesting = false;

    public void sendReadRequest(final String sendIds) {
        // While a request is pending a second call is dropped; its items stay marked locally but
        // their ids are not sent.
        if (requesting) return;

        boolean networkAvailable = Util.checkNet(context);
        // Without a network the footer offers a retry and requesting stays false.
        if (!networkAvailable) {
            footer.showRetry();
            return;
        }
        requesting = true;
        Uri uri = ConnectUrls.setMsgReadUrl(user.mid, user.token, sendIds);
        new UriRequest(uri, new MessageActionCallback(this)).submit();
    }

}
