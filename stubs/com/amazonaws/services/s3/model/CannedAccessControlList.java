/*
 * Stand-in for the AWS SDK's CannedAccessControlList (com.amazonaws.services.s3.model), which
 * can't be had here: who may read an uploaded object.
 */
package com.amazonaws.services.s3.model;

/**
 * Only PublicRead here; the SDK enum also has Private, PublicReadWrite and others.
 */
public enum CannedAccessControlList {
    /** Anyone may read the object. */
    PublicRead
}
