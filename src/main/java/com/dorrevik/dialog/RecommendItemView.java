/*
 * One row of the recommendation list. It inflates the row layout into itself and keeps the icon,
 * text fields and inner layout, which its setters write to. The install button opens item.url with
 * a view intent. item is package-visible so RecommendAdapter can rebind a recycled row to another
 * game.
 */
package com.dorrevik.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevik.to.GameItem;
import com.dorrevik.util.R;

public final class RecommendItemView extends FrameLayout implements android.view.View.OnClickListener {
    private Context context;

    GameItem item;

    private ImageView icon;

    private TextView name;

    private TextView description;

    private TextView version;

    private TextView size;

    private View installButton;

    private View itemLayout;

    public RecommendItemView(final Context cxt, final GameItem gameItem) {
        super(cxt);
        context = cxt;
        item = gameItem;
        // With attachToRoot true, the layout becomes a child of this FrameLayout and inflate
        // returns this view, so the lookups below search inside the row.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dcn_more_recommend_item, this, true);
        icon = (ImageView) contentView.findViewById(R.id.dcn_icon);
        description = (TextView) contentView.findViewById(R.id.dcn_desc);
        version = (TextView) contentView.findViewById(R.id.dcn_version);
        installButton = contentView.findViewById(R.id.dcn_install);
        size = (TextView) contentView.findViewById(R.id.dcn_size);
        name = (TextView) contentView.findViewById(R.id.dcn_name);
        itemLayout = contentView.findViewById(R.id.dcn_item);
        installButton.setOnClickListener(this);
    }

    public final ImageView getIcon() {
        return icon;
    }

    /**
     * Overrides View.setBackgroundColor, so the adapter's alternating colors go to the inner item
     * layout and not to the frame.
     */
    public final void setBackgroundColor(int color) {
        itemLayout.setBackgroundColor(color);
    }

    public final void setSize(final String btyes) {
        size.setText(btyes);
    }

    public final void setDescription(final String desc) {
        description.setText(desc);
    }

    public final void setName(final String gameName) {
        name.setText(gameName);
    }

    public final void setVersion(final String gameVersion) {
        // A version of "1.2" is shown as "版本：1.2".
        version.setText(new StringBuilder("版本：").append(gameVersion).toString());
    }

    public final void onClick(final View v) {
        // item is the game of this row (rebound by the adapter); an empty url makes the click do nothing.
        if (!TextUtils.isEmpty(item.url)) {
            // ACTION_VIEW with the parsed url leaves it to the system to pick an app that handles
            // the link.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
            context.startActivity(intent);
        }
    }
}
