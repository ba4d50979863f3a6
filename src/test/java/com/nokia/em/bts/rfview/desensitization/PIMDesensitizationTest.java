/*
 * Checks PIMDesensitization on carriers at 1805 and 1815 MHz with an uplink band of 1710–1785 MHz.
 * It covers the listed intermodulation products and their desensitization, the MWException for too
 * few inputs, and main printing its outputs.
 */
package com.nokia.em.bts.rfview.desensitization;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PIMDesensitizationTest {
    /**
     * PIM at -105 dBm sits 12 dB above the -117 dBm noise, so noise plus PIM is 1 + 10^1.2 ≈ 16.85
     * times the noise alone, about 12.27 dB.
     */
    private static final double sDesense = 10 * Math.log10(1 + Math.pow(10, 1.2));

    @AfterEach
    void disposeAll() {
        PIMDesensitization.disposeAllInstances();
    }

    @Test
    void productsInsideTheUplinkBandEdgesIncludedDesensitizeTheReceiver() throws Exception {
        Object[] out = new PIMDesensitization().calculate_pim_desensitization(3,
            new double[] {1805, 1815}, new double[] {1710, 1785}, -105, -117);
        // With f1 = 1805 and f2 = 1815, order 3 gives 2f1 - f2 = 1795 and 2f2 - f1 = 1825, then
        // order 5 gives 1785 and 1835, and order 7 gives 1775 and 1845. Only 1785, on the included
        // band edge, and 1775 fall within 1710–1785.
        assertArrayEquals(new double[] {1795, 1825, 1785, 1835, 1775, 1845}, (double[]) out[0]);
        assertArrayEquals(new double[] {3, 3, 5, 5, 7, 7}, (double[]) out[1]);
        assertArrayEquals(new double[] {0, 0, sDesense, 0, sDesense, 0}, (double[]) out[2], 1e-9);
        assertEquals(12.27, sDesense, 0.005);
    }

    @Test
    void aCallWithThreeInputsGivesMWException() throws Exception {
        PIMDesensitization pim = new PIMDesensitization();
        assertThrows(MWException.class, () -> pim.calculate_pim_desensitization(3,
            new double[] {1805, 1815}, new double[] {1710, 1785}, -105));
    }

    @Test
    void mainPrintsTheOutputsForItsArguments() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(printed, true));
            // runMain turns "1805,1815" into a row vector and "-105" into a double, then prints
            // each of the three outputs on its own line.
            PIMDesensitization.main(new String[] {"1805,1815", "1710,1785", "-105", "-117"});
        } finally {
            System.setOut(out);
        }
        String[] lines = printed.toString().split("\n");
        assertEquals(3, lines.length);
        assertEquals("[1795.0, 1825.0, 1785.0, 1835.0, 1775.0, 1845.0]", lines[0]);
        assertEquals("[3.0, 3.0, 5.0, 5.0, 7.0, 7.0]", lines[1]);
        assertTrue(lines[2].matches("\\[0\\.0, 0\\.0, 12\\.2657\\d*, 0\\.0, 12\\.2657\\d*, 0\\.0\\]"), lines[2]);
    }
}
