/*
 * Holds one email string with a getter and setter and no JSON annotations.
 */
package io.successive.app.hushh.pojoModel.forgot;

public class ForgotRequest {
    private String Email;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
