/*
 * Wraps the stream being uploaded and counts the bytes as they are read. count turns the running
 * total into a percent in steps of ten and calls the listener only when that step changes.
 */
package com.ixvenor.zlb.util;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream of an FTP upload that reports FTP_UPLOAD_LOADING with the bytes sent so far, at each
 * further 10% of the file.
 */
class ProgressInputStream extends FilterInputStream {
    private final FTP.UploadProgressListener listener;
    private final File localFile;
    private long progress;
    private int lastPercent;

    ProgressInputStream(InputStream in, FTP.UploadProgressListener listener, File localFile) {
        super(in);
        this.listener = listener;
        this.localFile = localFile;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // -1 marks the end of the stream and adds nothing to the count.
        if (b != -1) {
            count(1);
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        if (n > 0) {
            count(n);
        }
        return n;
    }

    private void count(int n) {
        progress += n;
        // For a 1000-byte file, 250 bytes gives 250*10/1000 = 2, times 10 is 20. The max with 1
        // keeps an empty file from dividing by zero.
        int percent = (int) (progress * 10 / Math.max(localFile.length(), 1)) * 10;
        if (percent != lastPercent) {
            // lastPercent starts at 0, so the first report comes at the first full tenth.
            lastPercent = percent;
            listener.onUploadProgress(FTP.FTP_UPLOAD_LOADING, progress, localFile);
        }
    }
}
