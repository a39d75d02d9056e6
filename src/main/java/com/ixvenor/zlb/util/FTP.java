/*
 * Wraps a single Apache Commons FTPClient to upload files, download with resume, and delete,
 * reporting each stage to a listener as one of the string constants below. Each public transfer
 * method opens its own connection through openConnect, logs in with the stored credentials, does
 * its work and then calls closeConnect. All operations on an instance share that one client and
 * its connection state. A failure to connect is reported through the listener and ends the call
 * without throwing.
 */
package com.ixvenor.zlb.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FTP {

    /**
     * These strings are the currentStep values passed to the listeners, so any code that matches
     * on them depends on their exact text.
     */
    public static final String FTP_CONNECT_SUCCESSS = "ftp连接成功";
    public static final String FTP_CONNECT_FAIL = "ftp连接失败";
    public static final String FTP_DISCONNECT_SUCCESS = "ftp断开连接";

    public static final String FTP_FILE_NOTEXISTS = "ftp上文件不存在";

    public static final String FTP_UPLOAD_SUCCESS = "ftp文件上传成功";
    public static final String FTP_UPLOAD_FAIL = "ftp文件上传失败";
    public static final String FTP_UPLOAD_LOADING = "ftp文件正在上传";

    public static final String FTP_DOWN_SUCCESS = "ftp文件下载成功";
    public static final String FTP_DOWN_FAIL = "ftp文件下载失败";
    public static final String FTP_DOWN_LOADING = "ftp文件正在下载";

    public static final String FTP_DELETEFILE_SUCCESS = "ftp文件删除成功";
    public static final String FTP_DELETEFILE_FAIL = "ftp文件删除失败";

    /**
     * Created once in the constructor and reused for every connect and disconnect.
     */
    private FTPClient ftpClient;
    private String hostName;
    private String userName;
    private String password;
    private int serverPort;

    public FTP(String hostName, String userName, String password) {
        this.hostName = hostName;
        this.userName = userName;
        this.password = password;
        ftpClient = new FTPClient();
        // Limits only the five-second TCP connect and does not bound reads during a transfer.
        ftpClient.setConnectTimeout(5000);
    }

    /**
     * 上传单个文件
     *
     * @param singleFile: 本地文件的File
     * @param remotePath: 服务器端的相对路径、目录路径
     * @param listener:   上传的过程的监听
     * @throws IOException
     */
    public void uploadSingleFile(final File singleFile, String remotePath, UploadProgressListener listener) throws IOException {
        // When connecting fails, uploadBeforeOperate reports it and the upload stops there.
        if (!uploadBeforeOperate(remotePath, listener)) {
            return;
        }
        // Reports success or failure for the file and then disconnects; if storeFile throws, the
        // exception leaves before uploadAfterOperate runs.
        boolean flag = uploadingSingle(singleFile, listener);
        if (flag) {
            listener.onUploadProgress(FTP_UPLOAD_SUCCESS, 0, singleFile);
        } else {
            listener.onUploadProgress(FTP_UPLOAD_FAIL, 0, singleFile);
        }
        uploadAfterOperate(listener);
    }

    /**
     * 上传多个文件到服务器,新建一个文件夹
     *
     * @param fileList
     * @throws IOException
     */
    public void uploadMultiFile(LinkedList<File> fileList, String remotePath, UploadProgressListener listener) throws IOException {
        if (!uploadBeforeOperate(remotePath, listener)) {
            return;
        }
        boolean flag;
        // Files upload one after another over the same connection into remotePath. When one file
        // returns false, that is reported and the loop continues, but an IOException from any file
        // leaves the method at once.
        for (File singleFile : fileList) {
            flag = uploadingSingle(singleFile, listener);
            if (flag) {
                listener.onUploadProgress(FTP_UPLOAD_SUCCESS, 0, singleFile);
            } else {
                listener.onUploadProgress(FTP_UPLOAD_FAIL, 0, singleFile);
            }
        }
        uploadAfterOperate(listener);
    }

    private boolean uploadingSingle(File localFile, UploadProgressListener listener) throws IOException {
        boolean flag;
        // Stores the file under its own name in the current working directory, which
        // uploadBeforeOperate set to remotePath. ProgressInputStream wraps the buffered stream
        // together with the listener and file before storeFile reads it, and closing buffIn in
        // finally releases the local file on both success and exception.
        BufferedInputStream buffIn = new BufferedInputStream(new FileInputStream(localFile));
        ProgressInputStream progressInput = new ProgressInputStream(buffIn, listener, localFile);
        try {
            flag = ftpClient.storeFile(localFile.getName(), progressInput);
        } finally {
            buffIn.close();
        }
        return flag;
    }

    private boolean uploadBeforeOperate(String remotePath, UploadProgressListener listener) throws IOException {
        try {
            openConnect();
            listener.onUploadProgress(FTP_CONNECT_SUCCESSS, 0, null);
        } catch (IOException e1) {
            e1.printStackTrace();
            listener.onUploadProgress(FTP_CONNECT_FAIL, 0, null);
            return false;
        }

        // The result of makeDirectory is not checked, so a remotePath that already exists is
        // simply entered by the next call.
        ftpClient.setFileTransferMode(FTPClient.STREAM_TRANSFER_MODE);
        ftpClient.makeDirectory(remotePath);
        ftpClient.changeWorkingDirectory(remotePath);
        return true;
    }

    private void uploadAfterOperate(UploadProgressListener listener) throws IOException {
        closeConnect();
        listener.onUploadProgress(FTP_DISCONNECT_SUCCESS, 0, null);
    }

    /**
     * Resumes from a partial local file: the bytes already on disk are kept, the server is asked
     * to start at that offset, and new data is appended. Progress is sent only when the step
     * reaches a multiple of 5. On success the listener receives the localPath directory, not the
     * downloaded file.
     */
    public void downloadSingleFile(String serverPath/*remotePath + serverFileName*/, String localPath, String fileName, DownLoadProgressListener listener) throws Exception {
        try {
            openConnect();
            listener.onDownLoadProgress(FTP_CONNECT_SUCCESSS, 0, null);
        } catch (IOException e1) {
            e1.printStackTrace();
            listener.onDownLoadProgress(FTP_CONNECT_FAIL, 0, null);
            return;
        }
        if (!TextUtils.isEmpty(serverPath) && serverPath.startsWith("/")) {
            // Drops a single leading slash, so "/dir/a.zip" becomes "dir/a.zip" and the path is
            // resolved relative to the login directory.
            serverPath = serverPath.substring(1);
        }

        //设置被动模式
        ftpClient.enterLocalPassiveMode();
        FTPFile[] files;
        try {
            // Only files[0] is used afterwards, so serverPath should name a single file, and its
            // listed size drives both resume and progress.
            files = ftpClient.listFiles(serverPath);
        } catch (Exception e) {
            files = new FTPFile[0];
            e.printStackTrace();
        }

        // An empty listing, including one after a listing exception, is reported as a missing file.
        if (files.length == 0) {
            listener.onDownLoadProgress(FTP_FILE_NOTEXISTS, 0, null);
            closeConnect();
            return;
        }

        File mkFile = new File(localPath);
        if (!mkFile.exists()) {
            mkFile.mkdirs();
        }

        long serverSize = files[0].getSize(); //获取远程文件的长度

        File localFile = new File(mkFile, fileName);
        long localSize = 0;
        if (localFile.exists()) {
            localSize = localFile.length(); //如果本地文件存在，获取本地文件的长度
            // A local file as large as the server copy or larger is restarted from byte 0; for
            // example, 500 bytes locally against 500 on the server downloads all 500 bytes again.
            if (localSize >= serverSize) {
                localFile.delete();
                localSize = 0;
            }
        }
        if (!localFile.exists()) {
            localFile.createNewFile();
        }
        // step is 1% of the server size with a minimum of 1 byte. A 2000-byte file gives step 20,
        // so after 100 bytes process is 5 and a progress call is made, while after 120 bytes
        // process is 6 and nothing is sent. A 50-byte file gives step 1, so process counts bytes.
        long step = Math.max(serverSize / 100, 1);
        long process = 0;
        // currentSize counts only the bytes fetched in this call, so the step count of a resumed
        // download starts again from 0.
        long currentSize = 0;
        // 断点续传下载，进行文件追加。显示继续的下载进度
        OutputStream out = new FileOutputStream(localFile, true);
        // Must come before retrieveFileStream so the server sends data from localSize onward,
        // matching the append-mode stream opened just above.
        ftpClient.setRestartOffset(localSize);
        InputStream input = ftpClient.retrieveFileStream(serverPath);
        // A null stream means the transfer could not start; the local file is closed and left as
        // it was, and no disconnect step is reported.
        if (input == null) {
            out.close();
            listener.onDownLoadProgress(FTP_DOWN_FAIL, 0, null);
            closeConnect();
            return;
        }
        byte[] buffer = new byte[1024];
        int length = 0;
        while ((length = input.read(buffer)) != -1) {
            out.write(buffer, 0, length);
            currentSize += length;
            if (currentSize / step != process) {
                process = currentSize / step;
                if (process % 5 == 0) {
                    listener.onDownLoadProgress(FTP_DOWN_LOADING, process, null);
                }
            }
        }
        out.flush();
        out.close();
        input.close();
        // completePendingCommand reads the server's final transfer reply, so it runs only after
        // the data stream is closed, and its result alone decides whether success or failure is
        // reported.
        if (ftpClient.completePendingCommand()) {
            listener.onDownLoadProgress(FTP_DOWN_SUCCESS, 0, new File(localPath));
        } else {
            listener.onDownLoadProgress(FTP_DOWN_FAIL, 0, null);
        }
        closeConnect();
        listener.onDownLoadProgress(FTP_DISCONNECT_SUCCESS, 0, null);
    }

    /**
     * The path must appear in a listing before deleteFile is tried, and an empty listing is
     * reported as a missing file with nothing deleted. Exceptions from listFiles or deleteFile
     * reach the caller.
     */
    public void deleteSingleFile(String serverPath, DeleteFileProgressListener listener) throws Exception {
        try {
            openConnect();
            listener.onDeleteProgress(FTP_CONNECT_SUCCESSS);
        } catch (IOException e1) {
            e1.printStackTrace();
            listener.onDeleteProgress(FTP_CONNECT_FAIL);
            return;
        }

        FTPFile[] files = ftpClient.listFiles(serverPath);
        if (files.length == 0) {
            listener.onDeleteProgress(FTP_FILE_NOTEXISTS);
            closeConnect();
            return;
        } else {
            if (ftpClient.deleteFile(serverPath)) {
                listener.onDeleteProgress(FTP_DELETEFILE_SUCCESS);
            } else {
                listener.onDeleteProgress(FTP_DELETEFILE_FAIL);
            }
            closeConnect();
            listener.onDeleteProgress(FTP_DISCONNECT_SUCCESS);
        }
    }

    /**
     * Sets UTF-8 for the control session before connecting, then checks the greeting reply, logs
     * in and checks the reply again. Either failed check disconnects and throws IOException with
     * the reply code, which this class's operations catch and report as FTP_CONNECT_FAIL.
     */
    public void openConnect() throws IOException {
        //中文转码
        ftpClient.setControlEncoding("UTF-8");
        int reply;
        // Only hostName is passed, so the connection uses the client's default port.
        ftpClient.connect(hostName);
        reply = ftpClient.getReplyCode();
        if (!FTPReply.isPositiveCompletion(reply)) {
            //断开
            ftpClient.disconnect();
            throw new IOException("connect fail: " + reply);
        }
        ftpClient.login(userName, password);
        reply = ftpClient.getReplyCode();
        if (!FTPReply.isPositiveCompletion(reply)) {
            ftpClient.disconnect();
            throw new IOException("connect fail: " + reply);
        } else {
            //设置传输协议
            FTPClientConfig conf = new FTPClientConfig(ftpClient.getSystemType().split(" ")[0]);
            conf.setServerLanguageCode("zh");
            ftpClient.configure(conf);
            ftpClient.enterLocalPassiveMode();
            ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
        }
    }

    /**
     * Logs out before disconnecting, and an IOException from either step goes to the caller.
     */
    public void closeConnect() throws IOException {
        if (ftpClient != null) {
            ftpClient.logout();
            ftpClient.disconnect();
        }
    }


    /**
     * Calls made directly in this class pass 0 as uploadSize, and the file is null for connection
     * and disconnection events.
     */
    public interface UploadProgressListener {
        void onUploadProgress(String currentStep, long uploadSize, File file);
    }

    /**
     * downProcess carries the progress step during FTP_DOWN_LOADING and is 0 for every other step.
     */
    public interface DownLoadProgressListener {
        void onDownLoadProgress(String currentStep, long downProcess, File file);
    }

    public interface DeleteFileProgressListener {
        void onDeleteProgress(String currentStep);
    }
}
