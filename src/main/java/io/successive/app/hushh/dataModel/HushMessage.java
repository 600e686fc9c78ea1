/*
 * Represents one chat list item whose fields can only be set through the nested Builder. The
 * Builder takes type, user type and delete mode as required constructor arguments, and the rest
 * through chained calls. build() then copies every builder field into a new message. After
 * building, the only field that can change is the delete-mode flag.
 */
package io.successive.app.hushh.dataModel;

public class HushMessage {

    /**
     * These three constants are the intended values for the type passed to the Builder. The code
     * does not check that a given type is one of them.
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_LOG = 1;
    public static final int TYPE_ACTION = 2;

    private int mType;
    private int mUserType;
    private String mUsername;
    private String mMessage;
    private String mMessageFriend;
    private String mdateTime;
    private Integer mUserId;
    private Integer mChatId;
    private Integer mFriendId;
    private boolean isDeleteMode;

    /**
     * The constructor is private, so the Builder is the only way to create a message.
     */
    private HushMessage() {
    }

    public int getType() {
        return mType;
    }

    public int getUserType() {
        return mUserType;
    }

    public boolean isDeleteMode() {
        return isDeleteMode;
    }

    /**
     * This setter is the only one on the message, so delete mode can be switched on a built
     * message, for example when a list enters selection mode.
     */
    public void setDeleteMode(boolean isDeleteMode) {
        this.isDeleteMode = isDeleteMode;
    }


    public String getMessage() {
        return mMessage;
    }

    public String getFriendMessage() {
        return mMessageFriend;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getDateTime() {
        return mdateTime;
    }

    public Integer getUserId() {
        return mUserId;
    }

    public Integer getmChatId() {
        return mChatId;
    }

    public Integer getFriendId() {
        return mFriendId;
    }


    /**
     * The Builder collects values before construction. Optional fields stay null unless their
     * method is called.
     */
    public static class Builder {
        private final int mType;
        private final int mUserType;
        private boolean misDeleteMode;
        private String mUsername;
        private String mMessage;
        private String mMessageFriend;
        private String mdateTime;
        private Integer mUserId;
        private Integer mChatId;
        private Integer mFriendId;

        /**
         * The type and user type are final and fixed per builder. Every message this builder
         * produces shares them.
         */
        public Builder(int type, int userType, boolean misDeleteMode) {
            mType = type;
            mUserType = userType;
            this.misDeleteMode = misDeleteMode;
        }

        public Builder userId(Integer userId) {
            mUserId = userId;
            // Each setter returns the same builder, which allows chaining such as new
            // Builder(TYPE_MESSAGE, 1, false).username("a").message("hi").build().
            return Builder.this;
        }
        public Builder chatId(Integer chatId) {
            mChatId = chatId;
            return Builder.this;
        }
        public Builder friendId(Integer friendId) {
            mFriendId = friendId;
            return Builder.this;
        }
        public Builder username(String username) {
            mUsername = username;
            return Builder.this;
        }


        public Builder message(String message) {
            mMessage = message;
            return Builder.this;
        }
        public Builder messageFriend(String messageFriend) {
            mMessageFriend = messageFriend;
            return Builder.this;
        }

        public Builder dateTime(String dateTime) {
            mdateTime = dateTime;
            return Builder.this;
        }

        /**
         * Each call creates a new HushMessage from the builder's current values. A builder can
         * therefore be reused, and later setter calls do not affect messages already built.
         */
        public HushMessage build() {



            HushMessage message = new HushMessage();
            message.mType = mType;
            message.mUserType = mUserType;
            message.isDeleteMode = misDeleteMode;
            message.mUsername = mUsername;
            message.mMessage = mMessage;
            message.mMessageFriend = mMessageFriend;
            message.mdateTime = mdateTime;
            message.mUserId = mUserId;
            message.mChatId = mChatId;
            message.mFriendId = mFriendId;
            return message;
        }
    }
}
