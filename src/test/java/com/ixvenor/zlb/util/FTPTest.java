/*
 * Tests the FTP helper's upload, download, delete and connect-failure paths against an in-process
 * fake FTP server that holds one user and one 10000-byte file. setUp builds the fake file system,
 * installs REST and RETR handlers that apply a byte offset, starts the server and makes a temp
 * directory. tearDown stops the server. Each test passes a callback that feeds step names to
 * record(), so the asserted lists hold only connect, result and disconnect steps. Tests then check
 * the file contents on the fake file system or on local disk.
 */
package com.ixvenor.zlb.util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockftpserver.core.command.Command;
import org.mockftpserver.core.command.CommandNames;
import org.mockftpserver.core.session.Session;
import org.mockftpserver.core.util.IoUtil;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.command.AbstractFakeCommandHandler;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** FTP against FakeFtpServer on FTP's own port, 21, where the helper connects. */
public class FTPTest {
    private final FakeFtpServer server = new FakeFtpServer();
    private final UnixFakeFileSystem fs = new UnixFakeFileSystem();
    private final List<String> steps = new ArrayList<>();
    private final List<Long> progress = new ArrayList<>();
    private final byte[] remote = new byte[10000];
    private final FTP ftp = new FTP("127.0.0.1", "zlb", "secret");
    private File dir;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < remote.length; i++) {
            // Fills the file with a repeating, non-uniform pattern so a shifted or truncated
            // download fails the array comparison; for example i = 40 gives 280, which the cast to
            // byte turns into 24.
            remote[i] = (byte) (i * 7);
        }
        fs.add(new DirectoryEntry("/home/zlb"));
        FileEntry entry = new FileEntry("/home/zlb/docs/plan.bin");
        entry.setContents(remote);
        fs.add(entry);
        server.setFileSystem(fs);
        server.addUserAccount(new UserAccount("zlb", "secret", "/home/zlb"));
        server.setSystemName("UNIX");
        server.setServerControlPort(21);
        // FakeFtpServer answers REST but ignores it; these two honour the offset, as real servers do.
        server.setCommandHandler(CommandNames.REST, new AbstractFakeCommandHandler() {
            @Override
            protected void handle(Command command, Session session) {
                // Keeps the offset on the session for the next RETR; a non-numeric parameter makes
                // Integer.valueOf throw NumberFormatException.
                session.setAttribute("rest", Integer.valueOf(command.getRequiredParameter(0)));
                sendReply(session, 350, "rest");
            }
        });
        server.setCommandHandler(CommandNames.RETR, new AbstractFakeCommandHandler() {
            @Override
            protected void handle(Command command, Session session) {
                FileEntry file = (FileEntry) getFileSystem().getEntry(getRealPath(session, command.getRequiredParameter(0)));
                byte[] bytes;
                try {
                    bytes = IoUtil.readBytes(file.createInputStream());
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                Integer rest = (Integer) session.getAttribute("rest");
                // Clearing the attribute limits the offset to one transfer, so a later RETR in the
                // same session starts again at byte 0.
                session.removeAttribute("rest");
                int offset = rest == null ? 0 : rest;
                // The reply order is 150, then the data on its own connection, then 226 once that
                // connection is closed.
                sendReply(session, 150);
                session.openDataConnection();
                // Sends only the tail past the offset: with REST 4000 and a 10000-byte file, bytes
                // 4000 to 9999 go out, 6000 in all.
                session.sendData(Arrays.copyOfRange(bytes, offset, bytes.length), bytes.length - offset);
                session.closeDataConnection();
                sendReply(session, 226);
            }
        });
        server.start();
        // JUnit creates a new instance for each test, so every test gets a fresh directory and
        // empty steps and progress lists.
        dir = Files.createTempDirectory("ftp").toFile();
    }

    @After
    public void tearDown() {
        // Stopping the server frees port 21 for the next test's setUp.
        server.stop();
    }

    private File local(String name, byte[] bytes) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private void record(String step) {
        // Loading steps can repeat any number of times, so dropping them keeps the asserted step
        // lists exact.
        if (!step.equals(FTP.FTP_UPLOAD_LOADING) && !step.equals(FTP.FTP_DOWN_LOADING)) {
            steps.add(step);
        }
    }

    private byte[] download(String name) throws Exception {
        // For the download callback the second argument is the progress value, which is kept only
        // for loading steps.
        ftp.downloadSingleFile("/docs/plan.bin", dir.getPath(), name, (step, process, file) -> {
            record(step);
            if (step.equals(FTP.FTP_DOWN_LOADING)) {
                progress.add(process);
            }
        });
        // The file is read right after the call returns, so the test relies on downloadSingleFile
        // finishing before it returns.
        return Files.readAllBytes(new File(dir, name).toPath());
    }

    @Test
    public void uploadSingleFileLandsInANewFolder() throws Exception {
        // The remote folder "up" does not exist yet, and the file is expected at
        // /home/zlb/up/a.txt.
        ftp.uploadSingleFile(local("a.txt", "hello".getBytes()), "up", (step, size, file) -> record(step));
        assertEquals(Arrays.asList(FTP.FTP_CONNECT_SUCCESSS, FTP.FTP_UPLOAD_SUCCESS, FTP.FTP_DISCONNECT_SUCCESS), steps);
        assertArrayEquals("hello".getBytes(), IoUtil.readBytes(((FileEntry) fs.getEntry("/home/zlb/up/a.txt")).createInputStream()));
    }

    @Test
    public void uploadMultiFileSendsEachFile() throws Exception {
        LinkedList<File> files = new LinkedList<>(Arrays.asList(local("a.txt", "a".getBytes()), local("b.txt", "b".getBytes())));
        ftp.uploadMultiFile(files, "many", (step, size, file) -> record(step));
        assertEquals(Arrays.asList(FTP.FTP_CONNECT_SUCCESSS, FTP.FTP_UPLOAD_SUCCESS, FTP.FTP_UPLOAD_SUCCESS, FTP.FTP_DISCONNECT_SUCCESS), steps);
        assertTrue(fs.exists("/home/zlb/many/a.txt") && fs.exists("/home/zlb/many/b.txt"));
    }

    @Test
    public void downloadReportsProgressAndReplacesALargerLocalFile() throws Exception {
        // A 20000-byte local file is larger than the 10000-byte remote one. The result must equal
        // the remote bytes exactly, so the local file is replaced, not resumed.
        local("plan.bin", new byte[20000]);
        assertArrayEquals(remote, download("plan.bin"));
        assertEquals(Arrays.asList(FTP.FTP_CONNECT_SUCCESSS, FTP.FTP_DOWN_SUCCESS, FTP.FTP_DISCONNECT_SUCCESS), steps);
        assertFalse(progress.isEmpty());
        for (long p : progress) {
            // Every reported progress value must be a multiple of 5.
            assertEquals(0, p % 5);
        }
    }

    @Test
    public void downloadResumesASmallerLocalFile() throws Exception {
        local("plan.bin", new byte[4000]);
        byte[] expected = remote.clone();
        // Resuming keeps the 4000 zero bytes already on disk and takes the rest from offset 4000.
        // A full re-download would instead put the non-zero pattern in the first 4000 bytes.
        Arrays.fill(expected, 0, 4000, (byte) 0);
        assertArrayEquals(expected, download("plan.bin"));
        assertTrue(steps.contains(FTP.FTP_DOWN_SUCCESS));
    }

    @Test
    public void missingRemoteFilesAreReported() throws Exception {
        ftp.downloadSingleFile("/docs/none.bin", dir.getPath(), "none.bin", (step, process, file) -> record(step));
        // After a missing file no disconnect step is recorded.
        assertEquals(Arrays.asList(FTP.FTP_CONNECT_SUCCESSS, FTP.FTP_FILE_NOTEXISTS), steps);
        steps.clear();
        // The relative path resolves against the user's home, /home/zlb.
        new FTP("127.0.0.1", "zlb", "secret").deleteSingleFile("docs/none.bin", this::record);
        assertEquals(Arrays.asList(FTP.FTP_CONNECT_SUCCESSS, FTP.FTP_FILE_NOTEXISTS), steps);
    }

    @Test
    public void deleteRemovesTheFile() throws Exception {
        ftp.deleteSingleFile("docs/plan.bin", this::record);
        assertEquals(Arrays.asList(FTP.FTP_CONNECT_SUCCESSS, FTP.FTP_DELETEFILE_SUCCESS, FTP.FTP_DISCONNECT_SUCCESS), steps);
        assertFalse(fs.exists("/home/zlb/docs/plan.bin"));
    }

    @Test
    public void aServerThatIsNotThereStopsEveryCallAfterConnectFail() throws Exception {
        // With the server stopped, each of the four calls records only CONNECT_FAIL and nothing
        // after it.
        server.stop();
        ftp.uploadSingleFile(local("a.txt", "a".getBytes()), "up", (step, size, file) -> record(step));
        ftp.uploadMultiFile(new LinkedList<>(Arrays.asList(local("b.txt", "b".getBytes()))), "up", (step, size, file) -> record(step));
        ftp.downloadSingleFile("/docs/plan.bin", dir.getPath(), "plan.bin", (step, process, file) -> record(step));
        ftp.deleteSingleFile("docs/plan.bin", this::record);
        assertEquals(Arrays.asList(FTP.FTP_CONNECT_FAIL, FTP.FTP_CONNECT_FAIL, FTP.FTP_CONNECT_FAIL, FTP.FTP_CONNECT_FAIL), steps);
    }
}
