/*
 * Stand-in for the AWS SDK's TransferState (com.amazonaws.mobileconnectors.s3.transferutility),
 * which can't be had here.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * Only four states here; the SDK's enum also has PAUSED, CANCELED and others.
 */
public enum TransferState {
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
