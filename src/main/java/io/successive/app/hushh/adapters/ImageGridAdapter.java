/*
 * Supplies a grid with exactly four cells, each inflated from grid_item_images; cells carry no
 * per-position data, so getItem and getItemId both just return the position.
 */
package io.successive.app.hushh.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import io.successive.app.hushh.R;

public class ImageGridAdapter extends BaseAdapter{
    private Context context;

    public ImageGridAdapter(Context context) {
        this.context = context;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled cell is handed back as is; only a missing convertView leads to a new inflate
        // that takes the parent's layout params without attaching to it.
        View view = convertView;
        // if it's not recycled, inflate a new grid item

          if(convertView == null) {
            LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.grid_item_images, parent, false);
          } else {
              view = (View) convertView;
          }
        return view;
    }

    public int getCount() {
        return 4;
    }

}
