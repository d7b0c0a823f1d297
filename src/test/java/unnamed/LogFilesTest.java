/*
 * Tests for log and report file helpers: stack-trace trimmers that cut long traces to a frame
 * limit, an invalid report that deletes its files and logs each removal, and a per-session user
 * log manager with a size-bounded writer. All files live in a JUnit temporary folder. The manager
 * gets a supplier that returns that folder, so its log files are created there.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LogFilesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static StackTraceElement[] frames(int count) {
        StackTraceElement[] frames = new StackTraceElement[count];
        for (int i = 0; i < count; i++) {
            // Each frame gets its own method name and line number, so trimmed arrays can be
            // compared element by element.
            frames[i] = new StackTraceElement("C", "m" + i, "C.java", i);
        }
        return frames;
    }

    @Test
    public void trimmerKeepsHeadAndTail() {
        StackTraceElement[] trace = frames(10);
        StackTraceElement[] trimmed = new StackTraceTrimmer(5).trim(trace);
        // A limit of 5 on 10 frames keeps a head of 3 and a tail of 2, so the head takes the extra
        // frame when the limit is odd.
        assertArrayEquals(new StackTraceElement[]{trace[0], trace[1], trace[2], trace[8], trace[9]}, trimmed);
        // A trace already within the limit is returned as the same array, not a copy.
        assertSame(trace, new StackTraceTrimmer(10).trim(trace));
    }

    @Test
    public void compositeStopsAtTheFirstStrategyThatFitsElseFallsBack() {
        final StackTraceElement[] trace = frames(10);
        StackTraceTrimStrategy firstSix = elements -> Arrays.copyOf(elements, 6);
        StackTraceTrimStrategy firstThree = elements -> Arrays.copyOf(elements, 3);
        StackTraceTrimStrategy never = elements -> {
            throw new AssertionError("not reached");
        };
        // Strategies run in order. Six frames still exceed the limit of 4, so the next strategy
        // runs, and three frames fit, so the third is never called.
        assertEquals(3, new CompositeStackTraceTrimmer(4, firstSix, firstThree, never).trim(trace).length);
        StackTraceElement[] fallback = new CompositeStackTraceTrimmer(4, firstSix).trim(trace);
        // When no strategy gets under the limit, the head-and-tail cut is applied to the last
        // strategy's output: the six frames 0..5 become 0, 1, 4 and 5.
        assertArrayEquals(new StackTraceElement[]{trace[0], trace[1], trace[4], trace[5]}, fallback);
        // A trace within the limit skips every strategy.
        assertSame(trace, new CompositeStackTraceTrimmer(10, never).trim(trace));
    }

    @Test
    public void fileReportRemovesAndLogsEachFile() throws Exception {
        // Logging is initialised first so that removal messages reach Robolectric's log shadow.
        AppLogs.init(RuntimeEnvironment.getApplication(), new LoggerConfig());
        File a = folder.newFile("a.cls");
        File b = folder.newFile("b.cls");
        FileReport report = new FileReport("id1", new File[]{a, b});
        // The report takes its file name from its first file.
        assertEquals("a.cls", report.getFileName());
        assertEquals("1", report.getCustomHeaders().get("X-CRASHLYTICS-INVALID-SESSION"));
        report.remove();
        assertFalse(a.exists() || b.exists());
        // There is one debug entry per deleted file, and the second names file b by its path.
        assertEquals(2, ShadowLog.getLogsForTag("CrashlyticsCore").size());
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("CrashlyticsCore").get(1);
        assertEquals(Log.DEBUG, item.type);
        assertEquals("Removing invalid report file at " + b.getPath(), item.msg);
    }

    private UserLogFileManager manager(String session) {
        final File dir = folder.getRoot();
        return new UserLogFileManager(RuntimeEnvironment.getApplication(), () -> dir, session);
    }

    @Test
    public void sessionLogIsWrittenAndReadBack() {
        UserLogFileManager logs = manager("s1");
        // Newlines inside a message become spaces, and each entry is written as the timestamp, a
        // space, the message and a newline.
        logs.writeLog(1000, "first\nline");
        logs.writeLog(2000, "second");
        logs.flushLog();
        assertEquals("1000 first line\n2000 second\n", new String(logs.getLogBytes()));
        CachedLogFile file = logs.getLogFile();
        // The file name is a fixed prefix, then the session id, then a .temp suffix, inside the
        // supplied folder.
        assertEquals(new File(folder.getRoot(), "crashlytics-userlog-s1.temp"), file.file);
        // A null session puts the manager into a state where writes are dropped and both lookups
        // return null.
        logs.resetForSession(null);
        logs.writeLog(3000, "dropped");
        assertNull(logs.getLogBytes());
        assertNull(logs.getLogFile());
    }

    @Test
    public void boundedLogDropsOldestEntriesAndCutsLongMessages() throws Exception {
        File file = folder.newFile("bounded.temp");
        // The cap is 25 bytes and each entry such as "1 aaaaaa\n" takes 9, so two entries fit (18)
        // but a third (27) pushes out the oldest.
        BoundedLogWriter writer = new BoundedLogWriter(file, 25);
        writer.writeLog(1, "aaaaaa");
        writer.writeLog(2, "bbbbbb");
        assertEquals("1 aaaaaa\n2 bbbbbb\n", new String(writer.getLogBytes()));
        writer.writeLog(3, "cccccc");
        assertEquals("2 bbbbbb\n3 cccccc\n", new String(writer.getLogBytes()));
        writer.writeLog(4, "0123456789");
        // The ten-character message is cut to six characters, and the oldest entry is then dropped
        // to stay under the cap.
        assertEquals("3 cccccc\n4 012345\n", new String(writer.getLogBytes()));
        writer.closeLog();
    }

    @Test
    public void deleteUnkeptLogsKeepsOnlyListedSessions() throws Exception {
        UserLogFileManager logs = manager(null);
        File keep = folder.newFile("crashlytics-userlog-keep.temp");
        File old = folder.newFile("crashlytics-userlog-old.temp");
        File other = folder.newFile("other");
        new FileOutputStream(folder.newFile("keepme")).close();
        // Log files are matched by the session id between the prefix and .temp, and other names
        // are compared whole. So "keepme" survives, while "other" and the old session's log are
        // deleted.
        logs.deleteUnkeptLogs(new HashSet<>(Arrays.asList("keep", "keepme")));
        assertTrue(keep.exists());
        assertTrue(new File(folder.getRoot(), "keepme").exists());
        assertFalse(old.exists() || other.exists());
        logs.deleteUnkeptLogs(Collections.<String>emptySet());
        // An empty keep set clears the whole folder, including files that are not user logs.
        assertEquals(0, folder.getRoot().listFiles().length);
    }
}
