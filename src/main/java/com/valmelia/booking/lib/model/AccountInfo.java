/*
 * Holds an account's email, phone, account number and numeric account type. All four values are
 * set only by the constructor, and no setters are declared.
 */
package com.valmelia.booking.lib.model;

public class AccountInfo {

    private String email;
    private String phone;
    private String accountNumber;
    private int accountType;

    public AccountInfo(String email, String phone, String accountNumber, int accountType) {
        this.email = email;
        this.phone = phone;
        this.accountNumber = accountNumber;
        this.accountType = accountType;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
