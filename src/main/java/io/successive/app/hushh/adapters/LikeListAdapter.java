/*
 * Shows a checklist of filter options, one dialog_user_likes row per string in data, with each
 * row's checked state read from the Select at the same index of selectArrayList. Whenever a row is
 * drawn or tapped, setVal copies its state as "0" or "1" into a static field of
 * SelectFilterActivity chosen by position, so those fields follow the list without a separate save
 * step. changeSelection swaps in a new state list and redraws.
 */
package io.successive.app.hushh.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.Select;
import io.successive.app.hushh.main.SelectFilterActivity;

import java.util.ArrayList;
import java.util.List;

public class LikeListAdapter extends BaseAdapter {

    int val;
    private Context context;
    private List<String> data;
    ArrayList<Select> selectArrayList;

    public LikeListAdapter(List<String> data, Context context, ArrayList<Select> selectArrayList) {
        this.context = context;
        this.data = data;
        this.selectArrayList = selectArrayList;
    }

    public int getCount() {
        // The count comes from data alone, yet getView indexes selectArrayList by the same
        // position, so that list must be at least as long as data.
        Log.e("ids", data.size() + " " + selectArrayList.size());
        return data.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is made on every call and not kept on the row, so both child views are
        // looked up again each time.
        viewHolder holder = new viewHolder();

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.dialog_user_likes, parent, false);
        }
        holder.textView = convertView.findViewById(R.id.checkText);
        holder.textView.setText(data.get(position));

        holder.checkBox = convertView.findViewById(R.id.oneRadio);
        Log.e("val", selectArrayList.get(position).getSelected() + " " + position);
        // The old listener is removed before the state is set, so checking the box here cannot
        // fire a listener left over from the row's earlier position.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(false);
        // Drawing a row also writes its state to its filter field, so each drawn row among the
        // first five brings its field in line with selectArrayList.
        if (selectArrayList.get(position).getSelected()) {
            setVal(position, 1);
            holder.checkBox.setChecked(true);
        } else {
            setVal(position, 0);
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The row's saved selection follows the tap, so a redraw keeps it.
                selectArrayList.set(position, new Select(position, isChecked));
                if (!isChecked) {
                    setVal(position, 0);
                } else {
                    setVal(position, 1);
                }
            }
        });

        return convertView;
    }

    public class viewHolder {
        TextView textView;
        CheckBox checkBox;
    }

    // Stores the checked state of the row at the given position in the matching filter field.
    private void setVal(int position, int isChecked) {
        Log.e("values1", position + " " + isChecked);
        // Positions above 4 match no case and change nothing; for example, position 2 with 1 sets
        // fun to "1".
        switch (position) {
            case 0:
                SelectFilterActivity.relationship = "" + isChecked;
                break;
            case 1:
                SelectFilterActivity.friends = "" + isChecked;
                break;
            case 2:
                SelectFilterActivity.fun = "" + isChecked;
                break;
            case 3:
                SelectFilterActivity.conversation = "" + isChecked;
                break;
            case 4:
                SelectFilterActivity.specified = "" + isChecked;
                break;
        }
    }

    public void changeSelection(ArrayList<Select> selectArrayList) {
        Log.e("call", "change");
        // The new list replaces the reference rather than being copied, so later taps write into
        // the caller's list.
        this.selectArrayList = selectArrayList;
        notifyDataSetChanged();
    }

}
