/*
 * Shows chat messages in a RecyclerView, each row holding one of two message bubbles plus a
 * selection checkbox. onBindViewHolder picks the bubble from the message's user type and, in
 * delete mode, reveals the checkbox. Selection is kept in ChattingFragment.mChatIdsSeleted, a
 * static list of positions shared with that fragment. Binding reads it to set the checkbox, and
 * the checkbox listener adds or removes the position. getItemViewType gives each position its own
 * type, so a holder is only rebound at the position it was created for.
 */
package io.successive.app.hushh.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.successive.app.hush.libs.utils.checkBoxAnimated.SmoothCheckBox;
import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.MessageData;
import io.successive.app.hushh.fragments.ChattingFragment;
import io.successive.app.hushh.utils.Fonts;

import java.util.List;

public class HushMessageAdapter extends RecyclerView.Adapter<HushMessageAdapter.ViewHolder> {
    Context context;

    private List<MessageData> mMessages;
    /**
     * Colors from the username_colors array resource. getUsernameColor divides by its length, so
     * the array must not be empty.
     */
    private int[] mUsernameColors;
    /**
     * Set once in the constructor; when false, the checkbox keeps the GONE state the holder gave
     * it on creation.
     */
    boolean isDeleteMode = false;

    public HushMessageAdapter(Context context, List<MessageData> messages, boolean isDeleteMode) {
        this.context = context;
        this.isDeleteMode = isDeleteMode;
        mMessages = messages;
        mUsernameColors = context.getResources().getIntArray(R.array.username_colors);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MessageData message = mMessages.get(position);

        if (mMessages.size() != 0) {

            // User type 2 marks a friend's message: its text goes to the friend bubble and the own
            // bubble is hidden. Any other type shows the own bubble instead.
            if (message.mUserType == 2) {
                holder.setFriendMessageMessage(message.mMessageFriend);
                holder.cvMessage.setVisibility(View.GONE);
                holder.cvFriendMessage.setVisibility(View.VISIBLE);

            } else {
                holder.setMessage(message.mMessage);
                holder.cvMessage.setVisibility(View.VISIBLE);
                holder.cvFriendMessage.setVisibility(View.GONE);
            }

            if (isDeleteMode) {
                holder.animatedSmoothCheckBox.setVisibility(View.VISIBLE);

            }
            // Entries are adapter positions, not message ids, so they describe the right rows only
            // while the list order is unchanged.
            if (!ChattingFragment.mChatIdsSeleted.contains(position)) {
                holder.animatedSmoothCheckBox.setSelected(false);
            } else {
                holder.animatedSmoothCheckBox.setSelected(true);
            }

            // Keep the shared selection list in sync with the checkbox state
            holder.animatedSmoothCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {

                    // The contains check keeps each position in the list at most once; for
                    // example, checking row 3 twice still stores a single 3.
                    if (isChecked) {
                        if (!ChattingFragment.mChatIdsSeleted.contains(position)) {
                            ChattingFragment.mChatIdsSeleted.add(position);
                        }
                    } else {
                        if (ChattingFragment.mChatIdsSeleted.contains(position)) {
                            // The position is looked up with indexOf first, so the entry holding
                            // that value is removed, not the entry at slot position.
                            int index = ChattingFragment.mChatIdsSeleted.indexOf(position);
                            ChattingFragment.mChatIdsSeleted.remove(index);
                        }
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /**
     * The caller's list is changed directly, since mMessages is not a copy; notifyDataSetChanged
     * then rebinds every row.
     */
    public void remove(int position) {
        mMessages.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // With the position as the view type, RecyclerView reuses a holder only for that same
        // position, so visibility left over from another row never carries over.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.username)
        TextView mUsernameView;

        @BindView(R.id.message)
        TextView mMessageView;

        @BindView(R.id.messageFriend)
        TextView messageFriend;

        @BindView(R.id.cvMessage)
        RelativeLayout cvMessage;

        @BindView(R.id.cvFriendMessage)
        RelativeLayout cvFriendMessage;

        @BindView(R.id.animatedSmoothCheckBox)
        SmoothCheckBox animatedSmoothCheckBox;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Hidden by default; onBindViewHolder can show it but never hides it again.
            animatedSmoothCheckBox.setVisibility(View.GONE);

        }

        public void setUsername(String username) {
            if (null == mUsernameView) return;
            mUsernameView.setText(username);
        }

        public void setMessage(String message, String message2) {
            if (null == mMessageView) return;
            mMessageView.setText(message);

            mMessageView.setTypeface(Fonts.regularText(context));
            messageFriend.setText(message2);

        }

        public void setMessage(String message) {
            if (null == mMessageView) return;
            mMessageView.setText(message);
            mMessageView.setTypeface(Fonts.regularText(context));
        }


        public void setFriendMessageMessage(String message) {
            if (null == messageFriend) return;
            messageFriend.setText(message);
            messageFriend.setTypeface(Fonts.regularText(context));
        }

        /**
         * Polynomial hash seeded at 7, where each step adds the code point to hash*31, computed as
         * (hash<<5) minus hash. Int overflow while hashing does no harm, because % keeps the
         * magnitude below the array length before abs. For example, hash -10 with 8 colors gives
         * -2, and abs makes it 2.
         */
        private int getUsernameColor(String username) {
            int hash = 7;
            for (int i = 0, len = username.length(); i < len; i++) {
                hash = username.codePointAt(i) + (hash << 5) - hash;
            }
            int index = Math.abs(hash % mUsernameColors.length);
            return mUsernameColors[index];
        }
    }
}
