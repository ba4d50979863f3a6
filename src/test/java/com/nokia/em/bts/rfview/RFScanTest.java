/*
 * Runs the rfview functions through RFScan and checks their outputs. Each test builds a signal in
 * Java or writes it to a text file in a temporary folder, then calls a function for some number of
 * outputs and casts the Object[] entries to double[] or double[][]. The expected bin counts,
 * frequencies and levels follow from the sampling rate and segment lengths passed in.
 */
package com.nokia.em.bts.rfview;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RFScanTest {
    /**
     * JUnit makes a new empty folder for each test, so fixed names such as signal.txt never clash
     * between tests.
     */
    @TempDir
    Path fDir;

    /**
     * Runs even after a failed test, disposing of every runtime that test left behind.
     */
    @AfterEach
    void disposeAll() {
        RFScan.disposeAllInstances();
    }

    @Test
    void loadsignalGivesTheSamplesOfTheFileInItsOrder() throws Exception {
        Path file = Files.writeString(fDir.resolve("signal.txt"), "0.5 1\n-2 Inf\n-Inf NaN\n");
        Object[] out = new RFScan().loadsignal(1, file.toString());
        assertArrayEquals(new double[] {0.5, 1, -2, Double.POSITIVE_INFINITY,
            Double.NEGATIVE_INFINITY, Double.NaN}, (double[]) out[0]);
    }

    @Test
    void calculateSpectrumReadsEachSineAtItsFrequencyAndLevel() throws Exception {
        double[] x = new double[1000];
        for (int n = 0; n < x.length; n++) {
            x[n] = Math.sin(2 * Math.PI * 100 * n / 1000) + 0.5 * Math.sin(2 * Math.PI * 250 * n / 1000);
        }
        // The test expects bins 1000 / 100 = 10 Hz apart, with 100 / 2 + 1 = 51 of them from 0 to
        // 500 Hz. That puts 100 Hz in bin 10 and 250 Hz in bin 25.
        Object[] out = new RFScan().calculateSpectrum(2, x, 1000, 100);
        double[] f = (double[]) out[0];
        double[] p = (double[]) out[1];
        assertEquals(51, f.length);
        assertEquals(500, f[50]);
        assertEquals(100, f[10]);
        // A sine of amplitude A has mean power A²/2, so the 100 Hz tone reads 0.5 (-3.01 dB) and
        // the 250 Hz tone, of amplitude 0.5, reads 0.125 (-9.03 dB).
        assertEquals(10 * Math.log10(0.5), p[10], 0.05);
        assertEquals(250, f[25]);
        assertEquals(10 * Math.log10(0.125), p[25], 0.05);
        for (int k = 0; k < p.length; k++) {
            // The bins next to each tone are left out; every other bin must be more than 40 dB
            // down.
            if (Math.abs(k - 10) > 1 && Math.abs(k - 25) > 1) {
                assertTrue(p[k] < -40, "bin " + k + " reads " + p[k]);
            }
        }
    }

    @Test
    void failedCallsGiveMWExceptionWithOctavesMessage() throws Exception {
        RFScan scan = new RFScan();
        MWException missing = assertThrows(MWException.class,
            () -> scan.loadsignal(1, fDir.resolve("missing.txt").toString()));
        assertTrue(missing.getMessage().contains("missing.txt"), missing.getMessage());
        Path file = Files.writeString(fDir.resolve("signal.txt"), "1\n");
        assertThrows(MWException.class, () -> scan.loadsignal(2, file.toString()));
    }

    @Test
    void disposedInstancesNoLongerAnswer() throws Exception {
        RFScan scan = new RFScan();
        Path file = Files.writeString(fDir.resolve("signal.txt"), "1\n");
        assertEquals(1.0, scan.loadsignal(1, file.toString())[0]);
        RFScan.disposeAllInstances();
        // MWMCR.invoke checks the disposed flag before starting Octave, so even this
        // still-referenced instance throws.
        assertThrows(MWException.class, () -> scan.loadsignal(1, file.toString()));
    }

    @Test
    void contentsDirectoryAndExtractLocationOptionsEachRunAFunction() throws Exception {
        Path file = Files.writeString(fDir.resolve("signal.txt"), "1\n2\n");
        String contents = Path.of(RfviewMCRFactory.class.getResource("rfview").toURI()).toString();
        assertArrayEquals(new double[] {1, 2}, (double[]) new RFScan(contents).loadsignal(1, file.toString())[0]);
        Path extracted = fDir.resolve("extracted");
        // Only an extract location is given here; finding loadsignal.m there shows that the
        // functions were copied into it.
        RFScan scan = new RFScan(new MWComponentOptions(new Object[] {
            new MWCtfExtractLocation(extracted.toString())}));
        assertArrayEquals(new double[] {1, 2}, (double[]) scan.loadsignal(1, file.toString())[0]);
        assertTrue(Files.exists(extracted.resolve("loadsignal.m")));
    }

    /**
     * 2000 samples at 1 kHz: 100 Hz for the first second, 300 Hz for the next, plus an offset.
     */
    private static double[] toneChangingHalfway(double offset) {
        // Both halves hold whole cycles, 100 and 300 of them, so either full half has a mean equal
        // to the offset.
        double[] x = new double[2000];
        for (int n = 0; n < x.length; n++) {
            x[n] = offset + Math.sin(2 * Math.PI * (n < 1000 ? 100 : 300) * n / 1000);
        }
        return x;
    }

    private Path writeSignal(double[] x) throws Exception {
        StringBuilder text = new StringBuilder();
        for (double sample : x) {
            text.append(sample).append('\n');
        }
        return Files.writeString(fDir.resolve("tone.txt"), text);
    }

    private static int indexOfMax(double[] values) {
        int peak = 0;
        for (int k = 0; k < values.length; k++) {
            peak = values[k] > values[peak] ? k : peak;
        }
        return peak;
    }

    private static double[] column(double[][] s, int column) {
        // Rows of s are frequencies and columns are segments, so one column is one segment's
        // spectrum.
        return Arrays.stream(s).mapToDouble(row -> row[column]).toArray();
    }

    @Test
    void spectrumWithPreprocessingRemovesTheOffsetOfASignalFile() throws Exception {
        // Only the first second is kept, which is 100 whole cycles, so removing the mean must take
        // off exactly 2.5 and leave y summing to zero.
        double[] x = Arrays.copyOf(toneChangingHalfway(2.5), 1000);
        Object[] out = new RFScan().calculateSpectrumWithPreprocessing(4, writeSignal(x).toString(), 1000, 100);
        double[] f = (double[]) out[0];
        double[] p = (double[]) out[1];
        double[] t = (double[]) out[2];
        double[] y = (double[]) out[3];
        assertEquals(0, Arrays.stream(y).sum(), 1e-9);
        assertEquals(x[1] - 2.5, y[1], 1e-9);
        assertEquals(1000, t.length);
        assertEquals(0.999, t[999], 1e-12);
        assertEquals(100, f[indexOfMax(p)]);
    }

    @Test
    void spectrogramFollowsTheToneAtSegmentCentresAboveTheThreshold() throws Exception {
        // The expected shape is 64 / 2 + 1 = 33 bins spaced 15.625 Hz apart, and floor((2000 - 64)
        // / 32) + 1 = 61 segments. Segment centres start at 32 samples (0.032 s) and step by 32
        // samples.
        Object[] out = new RFScan().calculateSpectrogram(3, toneChangingHalfway(0), 1000, 64, 32, 64, -60);
        double[][] s = (double[][]) out[0];
        double[] f = (double[]) out[1];
        double[] t = (double[]) out[2];
        assertEquals(33, f.length);
        assertEquals(33, s.length);
        assertEquals(61, t.length);
        assertEquals(61, s[0].length);
        assertEquals(0.032, t[0], 1e-12);
        assertEquals(0.032, t[1] - t[0], 1e-12);
        // 100 Hz falls nearest bin 6 (93.75 Hz) and 300 Hz nearest bin 19 (296.875 Hz). The first
        // segment lies wholly in the first tone and the last segment wholly in the second.
        assertEquals(93.75, f[indexOfMax(column(s, 0))]);
        assertEquals(296.875, f[indexOfMax(column(s, 60))]);
        // The smallest value is exactly -60, so values below the threshold are held at it.
        assertEquals(-60, Arrays.stream(s).flatMapToDouble(Arrays::stream).min().getAsDouble());
    }

    @Test
    void spectrogramWithPreprocessingReadsASignalFile() throws Exception {
        Path file = writeSignal(toneChangingHalfway(1));
        Object[] out = new RFScan().calculateSpectrogramWithPreprocessing(3, file.toString(), 1000, 64, 32);
        double[][] s = (double[][]) out[0];
        assertEquals(61, s[0].length);
        assertEquals(93.75, ((double[]) out[1])[indexOfMax(column(s, 0))]);
        assertTrue(s[0][0] < -30, "DC reads " + s[0][0]);
    }

    @Test
    void mainPrintsTheSpectrogramOfAFileOrTheErrorWithoutArguments() throws Exception {
        String file = writeSignal(toneChangingHalfway(0)).toString();
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(printed, true));
            System.setErr(new PrintStream(printed, true));
            // The output is expected as MWMCR.runMain prints it: 33 spectrogram rows, then the
            // frequency vector and the time vector, 35 lines in all.
            RFScan.main(new String[] {file, "1000", "64", "32", "64", "-120"});
            String[] lines = printed.toString().split("\n");
            assertEquals(33 + 2, lines.length);
            assertTrue(lines[33].startsWith("[0.0, 15.625, "), lines[33]);
            assertTrue(lines[34].startsWith("[0.032, 0.064, "), lines[34]);
            printed.reset();
            // Without arguments, main must print the MWException rather than throw it; stderr
            // shares the same buffer, so the message is captured either way.
            RFScan.main(new String[0]);
            assertTrue(printed.toString().contains("MWException"), printed.toString());
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
    }
}
