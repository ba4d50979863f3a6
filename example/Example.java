import com.nokia.em.bts.rfview.RFScan;
import com.nokia.em.bts.rfview.desensitization.PIMDesensitization;

/**
 * Calls the rfview and desensitization components as a library. Run from the project folder after
 * the build: java -cp target/rfview-1.0.jar example/Example.java
 */
public class Example {
    public static void main(String[] args) throws Exception {
        try {
            // Two tones at 1 kHz sampling: 100 Hz, and 250 Hz at half the amplitude
            double[] x = new double[1000];
            for (int n = 0; n < x.length; n++) {
                x[n] = Math.sin(2 * Math.PI * 100 * n / 1000) + 0.5 * Math.sin(2 * Math.PI * 250 * n / 1000);
            }
            // The leading 2 asks for two outputs, frequencies and power in dB. RFScanTest reads 51
            // bins 10 Hz apart from this same call, so the 100 Hz tone falls on bin 10.
            Object[] spectrum = new RFScan().calculateSpectrum(2, x, 1000, 100);
            double[] f = (double[]) spectrum[0];
            double[] p = (double[]) spectrum[1];
            int peak = 0;
            for (int k = 1; k < p.length; k++) {
                // The strict comparison keeps the first of equal maxima.
                peak = p[k] > p[peak] ? k : peak;
            }
            System.out.printf("Strongest frequency: %.1f Hz at %.2f dB%n", f[peak], p[peak]);

            // Carriers at 1805 and 1815 MHz, uplink band 1710-1785 MHz, PIM -105 dBm, noise -117 dBm
            Object[] pim = new PIMDesensitization().calculate_pim_desensitization(3,
                new double[] {1805, 1815}, new double[] {1710, 1785}, -105, -117);
            double[] imFreqs = (double[]) pim[0];
            double[] imOrders = (double[]) pim[1];
            double[] desense = (double[]) pim[2];
            for (int k = 0; k < imFreqs.length; k++) {
                // Only products inside the uplink band, edges included, have a nonzero
                // desensitization.
                if (desense[k] > 0) {
                    System.out.printf("IM%.0f product at %.0f MHz, inside the uplink band: %.2f dB desensitization%n",
                                      imOrders[k], imFreqs[k], desense[k]);
                }
            }
        } finally {
            // This sits in finally so the runtimes are released even when a call throws.
            RFScan.disposeAllInstances();
            PIMDesensitization.disposeAllInstances();
        }
    }
}
