package com.nokia.em.bts.rfview;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RFScanTest {
    @TempDir
    Path fDir;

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
        Object[] out = new RFScan().calculateSpectrum(2, x, 1000, 100);
        double[] f = (double[]) out[0];
        double[] p = (double[]) out[1];
        assertEquals(51, f.length);
        assertEquals(500, f[50]);
        assertEquals(100, f[10]);
        assertEquals(10 * Math.log10(0.5), p[10], 0.05);
        assertEquals(250, f[25]);
        assertEquals(10 * Math.log10(0.125), p[25], 0.05);
        for (int k = 0; k < p.length; k++) {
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
        assertThrows(MWException.class, () -> scan.loadsignal(1, file.toString()));
    }

    @Test
    void contentsDirectoryAndExtractLocationOptionsEachRunAFunction() throws Exception {
        Path file = Files.writeString(fDir.resolve("signal.txt"), "1\n2\n");
        String contents = Path.of(RfviewMCRFactory.class.getResource("rfview").toURI()).toString();
        assertArrayEquals(new double[] {1, 2}, (double[]) new RFScan(contents).loadsignal(1, file.toString())[0]);
        Path extracted = fDir.resolve("extracted");
        RFScan scan = new RFScan(new MWComponentOptions(new Object[] {
            new MWCtfExtractLocation(extracted.toString())}));
        assertArrayEquals(new double[] {1, 2}, (double[]) scan.loadsignal(1, file.toString())[0]);
        assertTrue(Files.exists(extracted.resolve("loadsignal.m")));
    }
}
