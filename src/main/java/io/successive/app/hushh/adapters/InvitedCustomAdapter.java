/*
 * Feeds a RecyclerView a constant ten rows inflated from custom_invited_list, each held by a
 * ViewHolderChat whose constructor binds the lnInvitelist container through ButterKnife.
 */
package io.successive.app.hushh.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.successive.app.hushh.R;

import java.util.ArrayList;
import java.util.HashMap;

public class InvitedCustomAdapter extends RecyclerView.Adapter<InvitedCustomAdapter.ViewHolderChat> {
    private static final int ANIMATED_ITEMS_COUNT = 2;
    private Context context;
    private boolean animateItems = false;
    private int lastAnimatedPosition = -1;

    public InvitedCustomAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
        this.context = context;
    }

    @Override
    public ViewHolderChat onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for its layout params without attaching; the RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_invited_list, parent, false);
        ViewHolderChat viewHolderGallery = new ViewHolderChat(v);
        return viewHolderGallery;
    }

    @Override
    public void onBindViewHolder(ViewHolderChat holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 10;
    }

    /**
     * Being static, a holder keeps no reference to the adapter and can be built without one.
     */
    public static class ViewHolderChat extends RecyclerView.ViewHolder {

        @BindView(R.id.lnInvitelist)
        RelativeLayout lnInvitelist;

        public ViewHolderChat(View view1) {
            super(view1);
            // itemView is the view1 just handed to super, so the lookup searches the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
