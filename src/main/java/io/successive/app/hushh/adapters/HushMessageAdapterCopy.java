/*
 * Shows chat messages in a RecyclerView, one item_message row per MessageData, and lets rows be
 * picked for deletion. Each row has two bubbles, one for the user's own text and one for the other
 * party's, and binding shows just one of them based on the message's user type. Picked rows are
 * recorded as positions in the static ChattingFragment.mChatIdsSeleted list, which binding reads
 * to set each checkbox and the checkbox listener updates. The ViewHolder is an inner class, so its
 * setters reach the adapter's context for the font.
 */
package io.successive.app.hushh.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class HushMessageAdapterCopy extends RecyclerView.Adapter<HushMessageAdapterCopy.ViewHolder> {

    private List<MessageData> mMessages;
    private int[] mUsernameColors;
    Context context;
    /**
     * Set once in the constructor; when true, each bound row shows its selection checkbox.
     */
    boolean isDeleteMode = false;


    public HushMessageAdapterCopy(Context context, List<MessageData> messages, boolean isDeleteMode) {
        this.context = context;
        this.isDeleteMode = isDeleteMode;
        mMessages = messages;
        mUsernameColors = context.getResources().getIntArray(R.array.username_colors);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MessageData message = mMessages.get(position);
        if (mMessages.size() != 0) {
            // User type 2 is shown from mMessageFriend in the friend bubble, and any other value
            // from mMessage in the own bubble; the other bubble goes GONE so a reused row never
            // shows both.
            if (message.mUserType == 2) {
                holder.setFriendMessageMessage(message.mMessageFriend);
                holder.cvMessage.setVisibility(View.GONE);
                holder.cvFriendMessage.setVisibility(View.VISIBLE);

            } else {
                holder.setMessage(message.mMessage);
                holder.cvMessage.setVisibility(View.VISIBLE);
                holder.cvFriendMessage.setVisibility(View.GONE);

            }
            // The holder constructor hides the checkbox, so it appears only on rows bound while
            // delete mode is on.
            if (isDeleteMode) {
                holder.animatedSmoothCheckBox.setVisibility(View.VISIBLE);
            }
            // Re-syncing from the shared list keeps a checkbox from showing a state left by an
            // earlier bind.
            if (!ChattingFragment.mChatIdsSeleted.contains(position)) {
                holder.animatedSmoothCheckBox.setSelected(false);
            } else {
                holder.animatedSmoothCheckBox.setSelected(true);
            }
            Log.e("mChatIdsSeleted", ChattingFragment.mChatIdsSeleted.toString());

            // A new listener capturing this position replaces the one from any earlier bind; the
            // contains checks keep a position from being added twice or removed when absent.
            holder.animatedSmoothCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                    if (isChecked) {
                        if (!ChattingFragment.mChatIdsSeleted.contains(position)) {
                            ChattingFragment.mChatIdsSeleted.add(position);
                        }
                    } else {
                        if (ChattingFragment.mChatIdsSeleted.contains(position)) {
                            // Passing position straight to remove would call remove(int index) and
                            // drop whatever sits at that index, so indexOf first finds where the
                            // value lies: with [5, 2], unchecking row 2 gives indexOf 1 and leaves
                            // [5].
                            ChattingFragment.mChatIdsSeleted.remove(ChattingFragment.mChatIdsSeleted.indexOf(position));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /**
     * The list is the one passed to the constructor, so the caller's list shrinks too; every row
     * is redrawn because later positions shift down by one.
     */
    public void remove(int pos) {
        mMessages.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView only reuses a holder for the
        // position it was built for; onCreateViewHolder ignores the type and inflates the same
        // layout.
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


        /**
         * ButterKnife must fill the fields first, since until then the checkbox field is null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            animatedSmoothCheckBox.setVisibility(View.GONE);
        }


        public void setUsername(String username) {
            // The guards return early once unbind has set the fields to null.
            if (null == mUsernameView) return;
            mUsernameView.setText(username);
        }

        public void setMessage(String message, String messageFriend) {
            if (null == mMessageView) return;
            mMessageView.setText(message);
            mMessageView.setTypeface(Fonts.regularText(context));
            this.messageFriend.setText(messageFriend);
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
