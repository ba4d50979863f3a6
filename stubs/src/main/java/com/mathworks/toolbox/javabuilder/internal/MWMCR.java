/*
 * Stand-in for the javabuilder runtime: written from its callers in src/, it hands each MATLAB
 * call to GNU Octave instead of the MATLAB Runtime.
 */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The runtime of one component: runs its MATLAB functions in GNU Octave (octave-cli), one Octave
 * process a call, with the component's contents on Octave's path.
 */
public class MWMCR {
    /**
     * Octave code run after the lines that set name, nout, outdir and args: calls the function and
     * writes each output to a file of outdir named by its number ("char" and the text, or the size
     * and the values by rows), or its error message to the file "error".
     */
    private static final String sCallScript = String.join("\n",
        "try",
        "  out = cell(1, nout);",
        "  if nout > 0",
        "    [out{:}] = feval(name, args{:});",
        "  else",
        "    feval(name, args{:});",
        "  end",
        "  for k = 1:nout",
        "    fid = fopen(fullfile(outdir, num2str(k)), 'w');",
        "    if ischar(out{k})",
        "      fprintf(fid, 'char\\n%s', out{k});",
        "    else",
        "      fprintf(fid, '%d %d\\n', size(out{k}, 1), size(out{k}, 2));",
        "      fprintf(fid, '%.17g\\n', double(out{k}).');",
        "    end",
        "    fclose(fid);",
        "  end",
        "catch err",
        "  fid = fopen(fullfile(outdir, 'error'), 'w');",
        "  fprintf(fid, '%s', err.message);",
        "  fclose(fid);",
        "end",
        "");

    private final Path fContents;
    private boolean fDisposed;

    private MWMCR(Path contents) {
        fContents = contents;
    }

    /**
     * Creates the runtime of a component, with its contents where the options say.
     *
     * @param componentOptions  Where the contents come from and are extracted to
     * @param componentClass    The component's factory class
     * @param componentName     Name of the component
     * @param componentId       Id of the component
     * @param version           Version of the runtime the component was built for
     * @return the runtime
     * @throws MWException if the contents cannot be extracted
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions, Class<?> componentClass,
                                    String componentName, String componentId, int[] version)
        throws MWException {
        Path extractLocation = componentOptions.getCtfExtractLocation().getPath(componentId);
        return new MWMCR(componentOptions.getCtfSource().getContents(componentName, extractLocation));
    }

    /**
     * @param argsIn     Inputs given to a function
     * @param signature  The function's signature
     * @return the inputs as a list for invoke
     */
    public static List getRhsCompat(Object[] argsIn, MWFunctionSignature signature) {
        return Arrays.asList(argsIn);
    }

    /**
     * Calls a MATLAB function, asking for as many outputs as argsOut holds, and sets them into it.
     * Inputs may be a Number, a String, a double[] (row vector) or a double[][] (matrix by rows);
     * outputs come back as Double, double[], double[][] (by rows) or String.
     *
     * @param argsOut    Receives the outputs
     * @param argsIn     The inputs
     * @param signature  The function's signature
     * @throws MWException if the runtime is disposed or the function fails
     */
    public synchronized void invoke(List argsOut, List argsIn, MWFunctionSignature signature)
        throws MWException {
        if (fDisposed) {
            throw new MWException("The runtime of this component has been disposed");
        }
        Path call = null;
        try {
            call = Files.createTempDirectory("mwmcr");
            StringBuilder script = new StringBuilder("addpath(").append(literal(fContents.toString()))
                .append(");\nname = ").append(literal(signature.fName))
                .append(";\noutdir = ").append(literal(call.toString()))
                .append(";\nnout = ").append(argsOut.size()).append(";\nargs = {");
            for (Object arg : argsIn) {
                script.append(literal(arg)).append(", ");
            }
            script.append("};\n").append(sCallScript);
            Files.writeString(call.resolve("call.m"), script);
            Process octave = new ProcessBuilder("octave-cli", "--norc", "--quiet",
                                                call.resolve("call.m").toString())
                .redirectError(call.resolve("stderr").toFile()).start();
            // What the function prints goes to this program's output, as it would in MATLAB
            octave.getInputStream().transferTo(System.out);
            int exitCode = octave.waitFor();
            if (Files.exists(call.resolve("error"))) {
                throw new MWException(Files.readString(call.resolve("error")));
            }
            if (exitCode != 0) {
                throw new MWException(Files.readString(call.resolve("stderr")));
            }
            for (int k = 0; k < argsOut.size(); k++) {
                argsOut.set(k, read(call.resolve(String.valueOf(k + 1))));
            }
        } catch (IOException | InterruptedException e) {
            throw new MWException("Cannot run " + signature.fName + " in octave-cli: " + e);
        } finally {
            delete(call);
        }
    }

    /**
     * Runs a component as a program: calls the function with the command-line arguments (a number,
     * or numbers separated by commas, as a double or a row vector, anything else as text) and
     * prints each of its outputs.
     *
     * @param signature  The function's signature
     * @param args       The command-line arguments
     * @throws MWException if the runtime is disposed or the function fails
     */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException {
        List<Object> argsIn = new ArrayList<Object>();
        for (String arg : args) {
            try {
                double[] values = Arrays.stream(arg.split(",")).mapToDouble(MWMCR::toDouble).toArray();
                argsIn.add(values.length == 1 ? (Object) values[0] : values);
            } catch (NumberFormatException e) {
                argsIn.add(arg);
            }
        }
        Object[] argsOut = new Object[signature.fNumOutputs];
        invoke(Arrays.asList(argsOut), argsIn, signature);
        for (Object out : argsOut) {
            if (out instanceof double[] vector) {
                System.out.println(Arrays.toString(vector));
            } else if (out instanceof double[][] matrix) {
                Arrays.stream(matrix).map(Arrays::toString).forEach(System.out::println);
            } else {
                System.out.println(out);
            }
        }
    }

    /**
     * Disposes of the runtime, which then takes no more calls.
     */
    public synchronized void dispose() {
        fDisposed = true;
    }

    private static String literal(Object value) throws MWException {
        if (value instanceof String text) {
            return "'" + text.replace("'", "''") + "'";
        }
        if (value instanceof Number number) {
            return literal(number.doubleValue());
        }
        if (value instanceof double[] vector) {
            return literal(vector);
        }
        if (value instanceof double[][] matrix) {
            return Arrays.stream(matrix).map(MWMCR::literal).collect(Collectors.joining("; ", "[", "]"));
        }
        throw new MWException("Unsupported input type: " + value);
    }

    private static String literal(double[] vector) {
        return Arrays.stream(vector).mapToObj(MWMCR::literal).collect(Collectors.joining(", ", "[", "]"));
    }

    private static String literal(double number) {
        return Double.isNaN(number) ? "NaN"
            : Double.isInfinite(number) ? (number > 0 ? "Inf" : "-Inf") : Double.toString(number);
    }

    private static double toDouble(String text) {
        // Octave writes infinity as Inf
        return Double.parseDouble(text.trim().replaceFirst("Inf$", "Infinity"));
    }

    private static Object read(Path output) throws IOException {
        String[] text = Files.readString(output).split("\n", 2);
        if (text[0].equals("char")) {
            return text[1];
        }
        String[] size = text[0].split(" ");
        int rows = Integer.parseInt(size[0]);
        int columns = Integer.parseInt(size[1]);
        double[] values = text[1].lines().mapToDouble(MWMCR::toDouble).toArray();
        if (values.length == 1) {
            return values[0];
        }
        if (rows == 1 || columns == 1) {
            return values;
        }
        double[][] matrix = new double[rows][];
        for (int row = 0; row < rows; row++) {
            matrix[row] = Arrays.copyOfRange(values, row * columns, (row + 1) * columns);
        }
        return matrix;
    }

    private static void delete(Path call) {
        if (call == null) {
            return;
        }
        try (Stream<Path> files = Files.walk(call)) {
            files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
        } catch (IOException e) {
            // Left in the temp dir
        }
    }
}
