package io.successive.app.hushh.pojoModel.updateProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Message of an updateProfile reply. Callers read nothing from it, so it has no fields; the server
 * must send an object (or nothing) under "Message".
 */
public class UpdateMessage {

}
