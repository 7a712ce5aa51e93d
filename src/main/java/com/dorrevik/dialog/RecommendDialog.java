/*
 * Dialog listing recommended games. It builds a RecommendAdapter, which starts loading the first
 * page, and attaches it to the list. It also installs a RecommendScrollListener, which reads the
 * package-visible adapter and lastVisiblePosition to fetch later pages. The back control dismisses
 * the dialog.
 */
package com.dorrevik.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.dorrevik.CallbackListener;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.R;

public final class RecommendDialog extends Dialog implements android.view.View.OnClickListener {
    private Context context;

    private ListView listView;

    RecommendAdapter adapter;
    
    private LayoutInflater inflater;

    private View contentView;
    
    /**
     * Written by RecommendScrollListener.onScroll; it stays 0 until the first scroll callback.
     */
    int lastVisiblePosition = 0;

    private UserTO user;

    public RecommendDialog(final Context ctx, final int theme,
    		final CallbackListener listener, final UserTO userTO) {
        super(ctx, theme);
        context = ctx;
        user = userTO;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dcn_more_recommend, null);
        setContentView(contentView);

        listView = (ListView) contentView.findViewById(R.id.dcn_recommends);

        adapter = new RecommendAdapter(context, listener, user);
        listView.setAdapter(adapter);

        contentView.findViewById(R.id.dcn_back).setOnClickListener(this);

        listView.setOnScrollListener(new RecommendScrollListener(this));
    }

	public final void onClick(final View v) {
		if (v.getId() == R.id.dcn_back) {
			dismiss();
			return;
		}
	}

}
