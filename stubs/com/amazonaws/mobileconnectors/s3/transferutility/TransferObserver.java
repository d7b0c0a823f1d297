/*
 * Stand-in for the AWS SDK's TransferObserver (com.amazonaws.mobileconnectors.s3.transferutility),
 * which can't be had here: follows one transfer and tells its listener.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {

    private final int id;
    private TransferState state = TransferState.WAITING;
    private TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public TransferState getState() {
        return state;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    void changeState(TransferState newState) {
        state = newState;
        if (listener != null) {
            listener.onStateChanged(id, newState);
        }
    }

    /**
     * Progress only reaches the listener here; unlike the SDK's observer, it is not kept for
     * getBytesTransferred.
     */
    void changeProgress(long bytesCurrent, long bytesTotal) {
        if (listener != null) {
            listener.onProgressChanged(id, bytesCurrent, bytesTotal);
        }
    }

    void fail(Exception ex) {
        state = TransferState.FAILED;
        if (listener != null) {
            listener.onError(id, ex);
            listener.onStateChanged(id, TransferState.FAILED);
        }
    }
}
