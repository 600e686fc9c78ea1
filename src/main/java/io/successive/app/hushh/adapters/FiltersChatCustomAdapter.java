/*
 * Shows one RecyclerView row per filter, each with a name and a circle-cropped preview image
 * loaded through Glide. The constructor builds two parallel lists, names and drawable ids, and
 * both start with the Password entry, so position n in one matches position n in the other.
 * onBindViewHolder reads both lists at the same index. The row count comes from the size of the
 * map passed in, not from those lists.
 */
package io.successive.app.hushh.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.successive.app.hush.libs.utils.gpu.GPUImageFilterTools;
import io.successive.app.hush.libs.utils.gpu.UtilsFilters;
import io.successive.app.hushh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ResourceType")
public class FiltersChatCustomAdapter extends RecyclerView.Adapter<FiltersChatCustomAdapter.View_Holder> {

    /**
     * Map supplied by the caller; in this class only its size is read, as the item count.
     */
    HashMap<String,GPUImageFilterTools.FilterType> listOfFilters;
    private static GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    Context context;
    private ArrayList<String> filter = new ArrayList<>(); //List to store names of the filters
    public  List<Integer> imageIdList = new ArrayList<>(); //List to store images of the filters

    public FiltersChatCustomAdapter(HashMap<String,GPUImageFilterTools.FilterType> listOfFilters,Context context) {

            this.listOfFilters = listOfFilters;
            this.context = context;
            // The password entry comes first, followed by the regular filters
            filter.add("Password");
            filter.addAll(UtilsFilters.filtersName);
            imageIdList.add(R.drawable.pass_icon);
            // The true flag selects which image set is returned; FiltersCustomAdapter passes true
            // in its mode 1 and false in its mode 2.
            imageIdList.addAll(GPUImageFilterTools.getFiltersImages(true));

    }

    @Override
    public View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_filters, parent, false);
        return new View_Holder(view);
    }


    @Override
    public void onBindViewHolder(View_Holder holder, int position) {
        holder.filterName.setText(filter.get(position));
        // circleCropTransform makes every preview show as a circle, and Glide.with(context) ties
        // the load to that context.
        Glide.with(context).load(imageIdList.get(position)).apply(RequestOptions.circleCropTransform()).into(holder.gpuPreviewIV);
    }

    @Override
    public int getItemCount() {
        return listOfFilters.size();
    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class View_Holder extends RecyclerView.ViewHolder  {

        @BindView(R.id.gpuPreviewIV)
        ImageView gpuPreviewIV;

        @BindView(R.id.filterName)
        TextView filterName;

        @BindView(R.id.rlMain)
        RelativeLayout rlMain;

        View_Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
