/*
 * Stand-in for the AWS SDK's AmazonS3Client (com.amazonaws.services.s3), which can't be had here:
 * S3 here is a local folder per bucket, <java.io.tmpdir>/s3/<bucket>, each object a file at its
 * key below it.
 */
package com.amazonaws.services.s3;

import com.amazonaws.auth.BasicAWSCredentials;

import java.io.File;

public class AmazonS3Client {

    private final BasicAWSCredentials credentials;

    /**
     * The credentials are kept but never read, so no request is signed as the SDK's client signs
     * them.
     */
    public AmazonS3Client(BasicAWSCredentials credentials) {
        this.credentials = credentials;
    }

    /**
     * The file that holds the object at key in bucket.
     */
    public File getObjectFile(String bucket, String key) {
        return new File(new File(System.getProperty("java.io.tmpdir"), "s3/" + bucket), key);
    }
}
