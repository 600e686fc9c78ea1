/*
 * Supplies friend names to an ArrayAdapter with type-ahead filtering. The constructor keeps the
 * caller's list as the live items and takes a full copy, tempItems, which every query searches.
 * Because of that copy, an earlier narrowing never hides a friend from a later query. getView
 * draws the current items, and the filter replaces them with the matches it finds.
 */
package io.successive.app.hushh.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.FriendsData;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceType")
public class FriendsCustomAdapter extends ArrayAdapter<FriendsData> {

    Context context;
    List<FriendsData> items, tempItems, suggestions;
    int resource, textViewResourceId;

    public FriendsCustomAdapter(Context context, int resource, int textViewResourceId,
                                List<FriendsData> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        // The copy is taken once, so friends added to items later are not searched.
        tempItems = new ArrayList<FriendsData>(items);
        suggestions = new ArrayList<FriendsData>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.custom_message_list, parent, false);
        }
        // Reads from items, the same list the adapter was built on. After publishResults clears
        // and refills it, the rows show only the matches.
        FriendsData data = items.get(position);
        if (data != null) {
            TextView lblName = view.findViewById(R.id.friendNameTV);
            if (lblName != null)
                lblName.setText(data.FriendName);
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Turns a picked FriendsData back into its name as the text result.
            String str = ((FriendsData) resultValue).FriendName;
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                List<FriendsData> suggestions = new ArrayList<FriendsData>();
                for (FriendsData people : tempItems) {

                    // Case-insensitive substring match: the query "an" matches both "Anna" and
                    // "Dan".
                    if (people.FriendName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null query yields empty results with count 0, which publishResults treats as
                // no change.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<FriendsData> filterList = (ArrayList<FriendsData>) results.values;
            // When nothing matches, the list keeps its previous contents rather than being
            // emptied, so the last matches stay visible.
            if (results.count > 0) {
                clear();
                for (FriendsData people : filterList) {
                    add(people);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
