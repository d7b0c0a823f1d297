/*
 * Stand-in for the AWS SDK's TransferUtility (com.amazonaws.mobileconnectors.s3.transferutility),
 * which can't be had here: uploads copy the file into the AmazonS3Client's local bucket folder.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final AmazonS3Client s3;

    public TransferUtility(AmazonS3Client s3, Context context) {
        // The context is ignored here; the SDK's utility uses it to reach its transfer service and
        // database.
        this.s3 = s3;
    }

    /**
     * Starts the upload of file to key in bucket. It runs later on the main looper, so a listener
     * set on the returned observer right away hears every state: IN_PROGRESS, then COMPLETED, or
     * FAILED with the error.
     */
    public TransferObserver upload(String bucket, String key, File file, CannedAccessControlList acl) {
        final TransferObserver observer = new TransferObserver(nextId.getAndIncrement());
        // The whole copy runs on the main thread; the SDK's upload works in the background.
        new Handler(Looper.getMainLooper()).post(() -> {
            observer.changeState(TransferState.IN_PROGRESS);
            try {
                File object = s3.getObjectFile(bucket, key);
                File folder = object.getParentFile();
                if (!folder.isDirectory() && !folder.mkdirs()) {
                    throw new IOException("Cannot make " + folder);
                }
                Files.copy(file.toPath(), object.toPath(), StandardCopyOption.REPLACE_EXISTING);
                if (acl == CannedAccessControlList.PublicRead) {
                    object.setReadable(true, false);
                }
                observer.changeProgress(object.length(), object.length());
                observer.changeState(TransferState.COMPLETED);
            } catch (IOException e) {
                observer.fail(e);
            }
        });
        return observer;
    }
}
