/*
 * Stand-in for the AWS SDK's BasicAWSCredentials (com.amazonaws.auth), which can't be had here:
 * an access key pair. The local bucket folder asks for no credentials.
 */
package com.amazonaws.auth;

public class BasicAWSCredentials {

    private final String accessKey;
    private final String secretKey;

    /**
     * Unlike the SDK class, null keys are kept without an error, and no getters give the keys
     * back.
     */
    public BasicAWSCredentials(String accessKey, String secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }
}
