/*
 * Holds a customer ID and secret pair that can be changed at any time, and checks that neither
 * value is null or empty. validateOrThrow turns a failed check into an InvalidParameterException.
 */
package com.pelvatix.sdk.android;

import java.security.InvalidParameterException;

public class CustomerCredentials {

    private String customerId;
    private String customerSecret;

    /**
     * Values are stored unchecked, so an incomplete pair can be built and only fails later in
     * hasValidCredentials or validateOrThrow.
     */
    public CustomerCredentials(String customerId, String aCustomerSecret) {
        this.setCustomerId(customerId);
        this.setCustomerSecret(aCustomerSecret);
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String aCustomerId) {
        this.customerId = aCustomerId;
    }

    public String getCustomerSecret() {
        return this.customerSecret;
    }

    public void setCustomerSecret(String aCustomerSecret) {
        this.customerSecret = aCustomerSecret;
    }

    public boolean hasValidCredentials() {
        return isNonEmpty(this.getCustomerId()) && isNonEmpty(this.getCustomerSecret());
    }

    public void validateOrThrow() {
        if (!hasValidCredentials()) {
            throw new InvalidParameterException("Pelvatix SDK expects a valid customer ID / customer secret pair");
        }
    }

    /**
     * Whitespace counts as content, so a secret of " " passes this test.
     */
    private static boolean isNonEmpty(String str) {
        return str != null && !str.equals("");
    }
}
