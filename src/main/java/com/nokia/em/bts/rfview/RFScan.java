package com.nokia.em.bts.rfview;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wraps the rfview component so each MATLAB function can be called from Java. Every instance
 * registers itself in sInstances on construction and leaves it on dispose, so disposeAllInstances
 * can tear down whatever callers forgot to release.
 */
public class RFScan extends MWComponentInstance<RFScan> {
    /**
     * Keep track of all the component instance remaining
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();
    /**
     * Component's function signatures for MATLAB functions
     */
    private static final MWFunctionSignature sCalculateSpectrogramSignature = new MWFunctionSignature(3, false, "calculateSpectrogram", 6, false);
    /**
     * Each signature holds an output count, the function name and an input count. For this one
     * that is 3 outputs and 4 inputs, matching the javadoc of the
     * calculateSpectrogramWithPreprocessing wrappers; a change in the MATLAB function must be
     * mirrored here.
     */
    private static final MWFunctionSignature sCalculateSpectrogramWithPreprocessingSignature = new MWFunctionSignature(3, false, "calculateSpectrogramWithPreprocessing", 4, false);
    private static final MWFunctionSignature sCalculateSpectrumSignature = new MWFunctionSignature(2, false, "calculateSpectrum", 3, false);
    /**
     * This signature has more outputs than inputs: 4 outputs and 3 inputs. The array wrappers
     * below therefore expect an argsOut of length 4.
     */
    private static final MWFunctionSignature sCalculateSpectrumWithPreprocessingSignature = new MWFunctionSignature(4, false, "calculateSpectrumWithPreprocessing", 3, false);
    /**
     * loadsignal takes one input and returns one output.
     */
    private static final MWFunctionSignature sLoadsignalSignature = new MWFunctionSignature(1, false, "loadsignal", 1, false);

    /**
     * Internal constructor
     *
     * @param MCR
     */
    private RFScan(MWMCR MCR) throws MWException {
        // The superclass receives the runtime before this instance is registered. If the factory
        // throws first, nothing is added to sInstances.
        super(MCR);
        // The lock is on the class object because sInstances is static and shared by every
        // instance. dispose and disposeAllInstances take the same lock.
        synchronized (RFScan.class) {
            sInstances.add(this);
        }
    }

    /**
     * No-arg constructor
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public RFScan() throws MWException {
        // This uses the default options, which extract to the cache and read the component
        // contents from this class's class loader.
        this(RfviewMCRFactory.newInstance());
    }

    /**
     * Builds component options that extract to and read the component
     * contents from the given directory.
     *
     * @param pathToComponentContents  Path to the component contents directory
     */
    private static MWComponentOptions getPathToComponentOptions(String pathToComponentContents) {
        // Extraction and reading both use the same directory, so the contents are expected to be
        // present there already.
        return new MWComponentOptions(new Object[] {
            new MWCtfExtractLocation(pathToComponentContents),
            new MWCtfDirectorySource(pathToComponentContents)});
    }

    /**
     * Builds the instance from a component contents directory instead of the class-loader source.
     */
    public RFScan(String pathToComponentContents) throws MWException {
        this(RfviewMCRFactory.newInstance(getPathToComponentOptions(pathToComponentContents)));
    }

    /**
     * Constructs a new instance of the RFScan component.
     * Use the MWComponentOptions class for passing in options such as the path
     * to the component contents directory.
     *
     * @param componentOptions  Instance of MWComponentOptions
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public RFScan(MWComponentOptions componentOptions) throws MWException {
        // If these options carry no CTF source, the factory fills in the class-loader default on a
        // copy, so the caller's object is left unchanged.
        this(RfviewMCRFactory.newInstance(componentOptions));
    }

    /**
     * Disposes of this component instance and stops tracking it.
     */
    @Override
    public void dispose() {
        // The finally block removes the instance from tracking even when super.dispose() throws.
        // Otherwise disposeAllInstances would try to dispose it again later.
        try {
            super.dispose();
        } finally {
            synchronized (RFScan.class) {
                sInstances.remove(this);
            }
        }
    }

    /**
     * Invokes the "main" function of the component.
     *
     * Infrastructure function not related to MATLAB functions.
     */
    public static void main(String[] args) {
        // Any failure, including errors, is printed rather than rethrown, so main always returns
        // normally.
        try {
            MWMCR MCR = RfviewMCRFactory.newInstance();
            // runMain is given the calculateSpectrogram signature. This is the component's entry
            // point when it is launched as a program.
            MCR.runMain( sCalculateSpectrogramSignature, args);
            // This line is skipped if runMain throws, so the runtime is then left undisposed.
            MCR.dispose();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Disposes of all of the component instances associated with the currently
     * running application, effectively tearing down the application from the
     * Java API level.
     */
    public static void disposeAllInstances() {
        // The whole teardown holds the class lock, so no instance can register or deregister
        // partway through.
        synchronized (RFScan.class) {
            // dispose() removes each instance from sInstances, so iterate over a copy
            for (Disposable toBeDisposed : new ArrayList<Disposable>(sInstances)) {
                // If one dispose call throws, the loop stops and the clear below is skipped.
                toBeDisposed.dispose();
            }
            // By this point each dispose has already removed its own entry, so this clear only
            // empties what was left over.
            sInstances.clear();
        }
    }

    /**
     * Provides the standard interface for calling the <code>calculateSpectrogram</code>
     * MATLAB function with 6 inputs.
     *
     * Contains the information to calculate the signal spectrogram.
     *
     * @param argsOut   Array of length 3 for the output arguments.
     * @param argsIn    Array of length 6 for the input arguments.
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public void calculateSpectrogram(List argsOut, List argsIn) throws MWException {
        // The List forms pass argsOut and argsIn straight through. The caller sizes argsOut to the
        // number of outputs wanted, which is at most 3 here.
        fMCR.invoke(argsOut, argsIn, sCalculateSpectrogramSignature);
    }

    /**
     * Provides the standard interface for calling the <code>calculateSpectrogram</code>
     * MATLAB function with 6 inputs.
     *
     * Contains the information to calculate the signal spectrogram.
     *
     * @param argsOut   Array of length 3 for the output arguments.
     * @param argsIn    Array of length 6 for the input arguments.
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public void calculateSpectrogram(Object[] argsOut, Object[] argsIn) throws MWException {
        // Arrays.asList is a view on the array, so outputs written into the list are visible in
        // the caller's argsOut array.
        fMCR.invoke(Arrays.asList(argsOut), Arrays.asList(argsIn), sCalculateSpectrogramSignature);
    }

    /**
     * Provides an interface for the <code>calculateSpectrogram</code> MATLAB function
     * in which the input and output arguments are specified as an array of
     * objects.
     *
     * Contains the information to calculate the signal spectrogram.
     *
     * @param nargout   Number of outputs to return.
     * @param argsIn    Array containing the function input arguments.
     *
     * @return  Array of java.lang.Object containing the function output
     *          arguments.
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public Object[] calculateSpectrogram(int nargout, Object... argsIn) throws MWException {
        // nargout sets how many outputs are requested. For example, 2 returns a two-element array,
        // and 0 returns an empty array.
        Object[] argsOut = new Object[nargout];
        // getRhsCompat adapts the varargs inputs to this signature before they are handed to
        // invoke.
        fMCR.invoke(Arrays.asList(argsOut),
                    MWMCR.getRhsCompat(argsIn, sCalculateSpectrogramSignature),
                    sCalculateSpectrogramSignature);
        return argsOut;
    }

    /**
     * Provides the standard interface for calling the <code>calculateSpectrogramWithPreprocessing</code>
     * MATLAB function with 4 inputs.
     *
     * Contains the information to calculate the signal spectrogram.
     *
     * @param argsOut   Array of length 3 for the output arguments.
     * @param argsIn    Array of length 4 for the input arguments.
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public void calculateSpectrogramWithPreprocessing(List argsOut, List argsIn) throws MWException {
        // Expects up to 3 outputs and 4 inputs.
        fMCR.invoke(argsOut, argsIn, sCalculateSpectrogramWithPreprocessingSignature);
    }

    /**
     * Provides the standard interface for calling the <code>calculateSpectrogramWithPreprocessing</code>
     * MATLAB function with 4 inputs.
     *
     * Contains the information to calculate the signal spectrogram.
     *
     * @param argsOut   Array of length 3 for the output arguments.
     * @param argsIn    Array of length 4 for the input arguments.
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public void calculateSpectrogramWithPreprocessing(Object[] argsOut, Object[] argsIn) throws MWException {
        // Results are written through the list view into the caller's argsOut array.
        fMCR.invoke(Arrays.asList(argsOut), Arrays.asList(argsIn),
                    sCalculateSpectrogramWithPreprocessingSignature);
    }

    /**
     * Provides an interface for the <code>calculateSpectrogramWithPreprocessing</code> MATLAB function
     * in which the input and output arguments are specified as an array of
     * objects.
     *
     * Contains the information to calculate the signal spectrogram.
     *
     * @param nargout   Number of outputs to return.
     * @param argsIn    Array containing the function input arguments.
     *
     * @return  Array of java.lang.Object containing the function output
     *          arguments.
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public Object[] calculateSpectrogramWithPreprocessing(int nargout, Object... argsIn) throws MWException {
        // The returned array has length nargout. A negative value throws
        // NegativeArraySizeException before the call is made.
        Object[] argsOut = new Object[nargout];
        fMCR.invoke(Arrays.asList(argsOut),
                    MWMCR.getRhsCompat(argsIn, sCalculateSpectrogramWithPreprocessingSignature),
                    sCalculateSpectrogramWithPreprocessingSignature);
        return argsOut;
    }

    /**
     * Provides the standard interface for calling the <code>calculateSpectrum</code>
     * MATLAB function with 3 inputs.
     *
     * Contains the information to calculate frequency spectrum.
     *
     * @param argsOut   Array of length 2 for the output arguments.
     * @param argsIn    Array of length 3 for the input arguments.
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public void calculateSpectrum(List argsOut, List argsIn) throws MWException {
        // Expects up to 2 outputs and 3 inputs.
        fMCR.invoke(argsOut, argsIn, sCalculateSpectrumSignature);
    }

    /**
     * Provides the standard interface for calling the <code>calculateSpectrum</code>
     * MATLAB function with 3 inputs.
     *
     * Contains the information to calculate frequency spectrum.
     *
     * @param argsOut   Array of length 2 for the output arguments.
     * @param argsIn    Array of length 3 for the input arguments.
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public void calculateSpectrum(Object[] argsOut, Object[] argsIn) throws MWException {
        // Results are written through the list view into the caller's argsOut array.
        fMCR.invoke(Arrays.asList(argsOut), Arrays.asList(argsIn), sCalculateSpectrumSignature);
    }

    /**
     * Provides an interface for the <code>calculateSpectrum</code> MATLAB function
     * in which the input and output arguments are specified as an array of
     * objects.
     *
     * Contains the information to calculate frequency spectrum.
     *
     * @param nargout   Number of outputs to return.
     * @param argsIn    Array containing the function input arguments.
     *
     * @return  Array of java.lang.Object containing the function output
     *          arguments.
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public Object[] calculateSpectrum(int nargout, Object... argsIn) throws MWException {
        // The returned array has length nargout, at most 2 meaningful outputs for this function.
        Object[] argsOut = new Object[nargout];
        fMCR.invoke(Arrays.asList(argsOut),
                    MWMCR.getRhsCompat(argsIn, sCalculateSpectrumSignature),
                    sCalculateSpectrumSignature);
        return argsOut;
    }

    /**
     * Provides the standard interface for calling the <code>calculateSpectrumWithPreprocessing</code>
     * MATLAB function with 3 inputs.
     *
     * Contains the information to calculate frequency spectrum.
     *
     * @param argsOut   Array of length 4 for the output arguments.
     * @param argsIn    Array of length 3 for the input arguments.
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public void calculateSpectrumWithPreprocessing(List argsOut, List argsIn) throws MWException {
        // Expects up to 4 outputs and 3 inputs.
        fMCR.invoke(argsOut, argsIn, sCalculateSpectrumWithPreprocessingSignature);
    }

    /**
     * Provides the standard interface for calling the <code>calculateSpectrumWithPreprocessing</code>
     * MATLAB function with 3 inputs.
     *
     * Contains the information to calculate frequency spectrum.
     *
     * @param argsOut   Array of length 4 for the output arguments.
     * @param argsIn    Array of length 3 for the input arguments.
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public void calculateSpectrumWithPreprocessing(Object[] argsOut, Object[] argsIn) throws MWException {
        // Results are written through the list view into the caller's argsOut array.
        fMCR.invoke(Arrays.asList(argsOut), Arrays.asList(argsIn),
                    sCalculateSpectrumWithPreprocessingSignature);
    }

    /**
     * Provides an interface for the <code>calculateSpectrumWithPreprocessing</code> MATLAB function
     * in which the input and output arguments are specified as an array of
     * objects.
     *
     * Contains the information to calculate frequency spectrum.
     *
     * @param nargout   Number of outputs to return.
     * @param argsIn    Array containing the function input arguments.
     *
     * @return  Array of java.lang.Object containing the function output
     *          arguments.
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public Object[] calculateSpectrumWithPreprocessing(int nargout, Object... argsIn) throws MWException {
        // The returned array has length nargout, up to 4 for this function.
        Object[] argsOut = new Object[nargout];
        fMCR.invoke(Arrays.asList(argsOut),
                    MWMCR.getRhsCompat(argsIn, sCalculateSpectrumWithPreprocessingSignature),
                    sCalculateSpectrumWithPreprocessingSignature);
        return argsOut;
    }

    /**
     * Provides the standard interface for calling the <code>loadsignal</code>
     * MATLAB function with 1 input.
     *
     * @param argsOut   Array of length 1 for the output arguments.
     * @param argsIn    Array of length 1 for the input arguments.
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public void loadsignal(List argsOut, List argsIn) throws MWException {
        // Expects one output and one input.
        fMCR.invoke(argsOut, argsIn, sLoadsignalSignature);
    }

    /**
     * Provides the standard interface for calling the <code>loadsignal</code>
     * MATLAB function with 1 input.
     *
     * @param argsOut   Array of length 1 for the output arguments.
     * @param argsIn    Array of length 1 for the input arguments.
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public void loadsignal(Object[] argsOut, Object[] argsIn) throws MWException {
        // The single result is written into argsOut[0] through the list view.
        fMCR.invoke(Arrays.asList(argsOut), Arrays.asList(argsIn), sLoadsignalSignature);
    }

    /**
     * Provides an interface for the <code>loadsignal</code> MATLAB function
     * in which the input and output arguments are specified as an array of
     * objects.
     *
     * @param nargout   Number of outputs to return.
     * @param argsIn    Array containing the function input arguments.
     *
     * @return  Array of java.lang.Object containing the function output
     *          arguments.
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public Object[] loadsignal(int nargout, Object... argsIn) throws MWException {
        // Passing nargout 1 returns a one-element array holding the result.
        Object[] argsOut = new Object[nargout];
        fMCR.invoke(Arrays.asList(argsOut),
                    MWMCR.getRhsCompat(argsIn, sLoadsignalSignature),
                    sLoadsignalSignature);
        return argsOut;
    }
}
