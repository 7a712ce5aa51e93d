/*
 * Paged list adapter of recommended games. The constructor requests the first page at once, and
 * buildUrl supplies each page's URI from the user token and the page number. While the end has not
 * been reached, the last position is the footer view (type 0). Every other position is a
 * RecommendItemView (type 1), created once and rebound when recycled, with alternating background
 * colors.
 */
package com.dorrevik.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrevik.CallbackListener;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.to.GameItem;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;
import com.dorrevik.widget.paging.PagedAdapter;

public final class RecommendAdapter extends PagedAdapter {
    private UserTO user;

    public RecommendAdapter(final Context context, final CallbackListener aListener, final UserTO userTO) {
        super(context, aListener);
        user = userTO;
        // The first load starts inside the constructor, so user must be assigned before it,
        // because buildUrl reads user.token.
        loadNextPage();
    }

    @Override
    public final Uri buildUrl(final int nextPage) {
        return ConnectUrls.listGoodGamesUrl(user.token, nextPage);
    }

    @Override
    public final View createItemView(final ResTO response) {
        GameItem item = (GameItem) response;
		RecommendItemView itemView = new RecommendItemView(context, item);
        itemView.getIcon().setImageBitmap(Util.getGameDefaultIcon(context));
        Util.loadBitmap(context, itemView.getIcon(),
        		item.logo, Util.getGameDefaultIcon(context));
		// Drops the last character of size, e.g. "12.5M" becomes "12.5"; an empty size shows
		// nothing.
		itemView.setSize(TextUtils.isEmpty(item.size) ? "" : item.size.substring(0, item.size.length() - 1));
		itemView.setName(item.gameName);
		itemView.setDescription(item.description);
		itemView.setVersion(item.version);
		return itemView;
    }

    public final int getViewTypeCount() {
        return 2;
    }

    public final int getItemViewType(final int position) {
        // While more pages remain, position getCount() - 1 is the footer. Once the end is reached,
        // every position is a game row.
        if (!isEndReached() && position == getCount() - 1) {
            return 0;
        }
        return 1;
    }

    public final View getView(final int position, View convertView, final ViewGroup parentView) {
        if (getItemViewType(position) == 0) {
            return footerView;
        }
        GameItem item = (GameItem) items.get(position);
		RecommendItemView recommendItemView = null;
        if (convertView == null) {
            recommendItemView = (RecommendItemView) createItemView(item);
        } else {
            recommendItemView = (RecommendItemView) convertView;
            // A recycled row takes the new item, so its install click opens this row's game and
            // not the game it was first built for.
            recommendItemView.item = item;
        }
        // Odd positions get the recommend background color and even ones white, e.g. position 3 is
        // colored and position 4 is white.
        if (position % 2 == 1) {
            recommendItemView.setBackgroundColor(context.getResources().getColor(R.color.dcn_recommend_item_bg));
        } else {
            recommendItemView.setBackgroundColor(context.getResources().getColor(R.color.dcn_white));
        }
        // The default icon is set first, so a recycled row does not keep the previous game's image
        // when the logo is not loaded.
        recommendItemView.getIcon().setImageBitmap(Util.getGameDefaultIcon(context));
        Util.loadBitmap(context, recommendItemView.getIcon(),
        		item.logo, Util.getGameDefaultIcon(context));
        recommendItemView.setSize(TextUtils.isEmpty(item.size) ? "" : item.size.substring(0, item.size.length() - 1));
        recommendItemView.setName(item.gameName);
        recommendItemView.setDescription(item.description);
        recommendItemView.setVersion(item.version);
        return recommendItemView;
    }
}
