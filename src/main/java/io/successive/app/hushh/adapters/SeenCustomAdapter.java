/*
 * Shows the people who saw a story as cards with a round picture and a bold name, with the plus
 * icon always hidden. Fonts are overridden on the whole card once when a holder is created, while
 * the bold typeface and an entry animation are applied on every bind.
 */
package io.successive.app.hushh.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.SeenStoryListData;
import io.successive.app.hushh.utils.Fonts;

import java.util.List;

public class SeenCustomAdapter extends RecyclerView.Adapter<SeenCustomAdapter.View_Holder> {
    Context context;
    List<SeenStoryListData> mList;

    public SeenCustomAdapter(Context context, List<SeenStoryListData> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_likelis, parent, false);
        View_Holder vh = new View_Holder(v);
        // Runs once per holder, so recycled rows keep these fonts without the override being
        // applied again.
        Fonts.overrideFonts(context, vh.cardView);
        return vh; // return the view holder
    }

    @Override
    public void onBindViewHolder(View_Holder holder, int position) {
        // set the data in items

        Glide.with(context)
                .load(mList.get(position).ProfileImage)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.userPicIV);
        holder.titleTV.setText(mList.get(position).Name);
        // Set after the card-wide override, so the name stays bold.
        holder.titleTV.setTypeface(Fonts.boldText(context));
        // Hidden on every bind, so no row ever shows the plus icon.
        holder.plusIV.setVisibility(View.GONE);
        // Called on every bind, so a recycled row animates again each time it scrolls back into
        // view.
        animate(holder);
    }

    // Here is the key method to apply the animation
    @SuppressLint("ResourceType")
    public void animate(RecyclerView.ViewHolder viewHolder) {
        // A new Animation is loaded from the resource on each call and attached to the row's root
        // view, so rows do not share one animation object.
        final Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(context, R.animator.anticipateovershoot_interpolator);

        viewHolder.itemView.setAnimation(animAnticipateOvershoot);
    }


    @Override
    public int getItemCount() {
        // The list is stored as given, so a change the caller makes shows only after the adapter
        // is notified.
        return mList.size();
    }


    public class View_Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.userPicIV)
        ImageView userPicIV;
        @BindView(R.id.titleTV)
        TextView titleTV;
        @BindView(R.id.plusIV)
        ImageView plusIV;

        View_Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

}
