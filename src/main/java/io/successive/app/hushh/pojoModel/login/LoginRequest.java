/*
 * Holds the email, password, device id and device type strings for a login call, with plain
 * getters and setters.
 */
package io.successive.app.hushh.pojoModel.login;

public class LoginRequest {
    /**
     * No SerializedName here, so Gson with its default naming would write the keys exactly as
     * these field names, capital letters and underscores included.
     */
    private String Email;
    private String Password;
    private String Device_id;
    private String Device_type;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getDevice_id() {
        return Device_id;
    }

    public void setDevice_id(String device_id) {
        Device_id = device_id;
    }

    public String getDevice_type() {
        return Device_type;
    }

    public void setDevice_type(String device_type) {
        Device_type = device_type;
    }
}
