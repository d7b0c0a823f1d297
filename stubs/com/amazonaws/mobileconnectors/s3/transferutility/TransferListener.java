/*
 * Stand-in for the AWS SDK's TransferListener (com.amazonaws.mobileconnectors.s3.transferutility),
 * which can't be had here: told of a transfer's states and progress, on the main thread.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

public interface TransferListener {

    void onStateChanged(int id, TransferState state);

    void onProgressChanged(int id, long bytesCurrent, long bytesTotal);

    void onError(int id, Exception ex);
}
