/*
 * Lists image filters as RecyclerView rows, each a name beside a circle-cropped Glide preview. The
 * int passed to the constructor picks how the name list and the matching drawable ids are built.
 * Mode 2 adopts the caller's list and drops a leading "Image filter" entry, while mode 1 copies
 * the caller's entries. onBindViewHolder then reads names and images at the same position, and the
 * row count follows the name list.
 */
package io.successive.app.hushh.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import io.successive.app.hushh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ResourceType")
public class FiltersCustomAdapter extends RecyclerView.Adapter<FiltersCustomAdapter.View_Holder> {


    HashMap<String,GPUImageFilterTools.FilterType> listOfFilters;
    Context context;
    GPUImageFilterTools.FilterList list;
    private ArrayList<String> filter = new ArrayList<>();
    /**
     * Mode chosen by the caller; the constructor handles only 1 and 2, and any other value leaves
     * imageIdList null.
     */
    int val;
    public List<Integer> imageIdList;

    @Override
    public View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_filters, parent, false);
            return new View_Holder(view);
    }

    public FiltersCustomAdapter(int val, HashMap<String,GPUImageFilterTools.FilterType> listOfFilters, Context context, ArrayList<String> filter) {
        this.listOfFilters = listOfFilters;
        this.context = context;
        this.val = val;

        Log.e("FiltersCustomAdapter",""+val);
        if(val==2){
            // Use the given list, dropping a leading "Image filter" entry
            this.filter = filter;

            // get(0) throws on an empty list, so mode 2 needs at least one entry. The caller's own
            // list is kept, not copied, so removing the entry here also changes that list for the
            // caller.
            if(this.filter.get(0).equals("Image filter")){
                this.filter.remove(0);
                imageIdList = GPUImageFilterTools.getFiltersImages(false);
            } else {
                imageIdList = GPUImageFilterTools.getFiltersImages(false);
            }
        } else if(val==1){
            // Copy all given filters unless the list already holds the "Image filter" entry
            if(!this.filter.contains("Image filter")) {
                // At this point the field is still the fresh empty list from its initializer, so
                // contains is false and the caller's entries are copied; for example, 5 names give
                // 5 rows.
                this.filter.addAll(filter);
            }
            Log.e("filter",""+this.filter);
            imageIdList = GPUImageFilterTools.getFiltersImages(true);
        }
    }

    @Override
    public void onBindViewHolder(View_Holder holder, int position) {
        Glide.with(context).load(imageIdList.get(position)).apply(RequestOptions.circleCropTransform()).into(holder.gpuPreviewIV);
        holder.filterName.setText(filter.get(position));
    }

    @Override
    public int getItemCount() {
        // Counting names rather than images means every row index must also exist in imageIdList,
        // or onBindViewHolder throws at that position.
        return filter.size();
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

        @BindView(R.id.filtersImageViews)
        RelativeLayout relativeLayout;

        @BindView(R.id.rlMain)
        RelativeLayout rlMain;

        View_Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
