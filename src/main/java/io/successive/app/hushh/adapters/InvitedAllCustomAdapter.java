/*
 * Feeds a RecyclerView rows inflated from custom_fraginvited_list, each wrapped in a
 * ViewHolderGallery whose rlInvitedList container then receives the app fonts through
 * Fonts.overrideFonts.
 */
package io.successive.app.hushh.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.successive.app.hushh.R;
import io.successive.app.hushh.utils.Fonts;

import java.util.ArrayList;
import java.util.HashMap;

public class InvitedAllCustomAdapter extends RecyclerView.Adapter<InvitedAllCustomAdapter.ViewHolderGallery> {
    private Context context;
    ProgressDialog pd;

    public InvitedAllCustomAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
        this.context = context;
    }


    @Override
    public InvitedAllCustomAdapter.ViewHolderGallery onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_fraginvited_list, parent, false);
        ViewHolderGallery viewHolderGallery = new ViewHolderGallery(v);
        // Fonts are applied once per created holder rather than on each bind, and only after the
        // holder's constructor has filled rlInvitedList, which would otherwise still be null.
        Fonts.overrideFonts(context, viewHolderGallery.rlInvitedList);
        return viewHolderGallery;
    }

    @Override
    public void onBindViewHolder(ViewHolderGallery holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The row count is a constant ten.
        return 10;
    }


    public class ViewHolderGallery extends RecyclerView.ViewHolder {

        @BindView(R.id.rlInvitedList)
        RelativeLayout rlInvitedList;

        public ViewHolderGallery(View view1) {
            super(view1);
            // itemView here is the same view1 just passed to super, so the lookup searches the
            // inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
