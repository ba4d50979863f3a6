package com.nokia.em.bts.rfview.desensitization;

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
 * Wraps calculate_pim_desensitization from the desensitization component. Each instance is tracked
 * in sInstances from construction until dispose, so disposeAllInstances can release any left open.
 */
public class PIMDesensitization extends MWComponentInstance<PIMDesensitization> {
    /**
     * Keep track of all the component instance remaining
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();
    /**
     * Component's function signatures for MATLAB functions
     */
    private static final MWFunctionSignature sCalculate_pim_desensitizationSignature = new MWFunctionSignature(3, false, "calculate_pim_desensitization", 4, false);

    /**
     * Internal constructor
     *
     * @param MCR
     */
    private PIMDesensitization(MWMCR MCR) throws MWException {
        // The superclass receives the runtime before this instance is registered. If the factory
        // throws first, nothing is added to sInstances.
        super(MCR);
        // The lock is on the class object because sInstances is static and shared by every
        // instance. dispose and disposeAllInstances take the same lock.
        synchronized (PIMDesensitization.class) {
            sInstances.add(this);
        }
    }

    /**
     * No-arg constructor
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public PIMDesensitization() throws MWException {
        // Uses the default options: extraction to the cache and a class-loader source.
        this(DesensitizationMCRFactory.newInstance());
    }

    /**
     * Builds component options that extract to and read the component
     * contents from the given directory.
     *
     * @param pathToComponentContents  Path to the component contents directory
     */
    private static MWComponentOptions getPathToComponentOptions(String pathToComponentContents) {
        // Extraction and reading both use the given directory, so the contents must already be
        // there.
        return new MWComponentOptions(new Object[] {
            new MWCtfExtractLocation(pathToComponentContents),
            new MWCtfDirectorySource(pathToComponentContents)});
    }

    /**
     * Builds the instance from a component contents directory instead of the class-loader source.
     */
    public PIMDesensitization(String pathToComponentContents) throws MWException {
        this(DesensitizationMCRFactory.newInstance(getPathToComponentOptions(pathToComponentContents)));
    }

    /**
     * Constructs a new instance of the PIMDesensitization component.
     * Use the MWComponentOptions class for passing in options such as the path
     * to the component contents directory.
     *
     * @param componentOptions  Instance of MWComponentOptions
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public PIMDesensitization(MWComponentOptions componentOptions) throws MWException {
        // When these options lack a CTF source, the factory substitutes the default on a copy.
        this(DesensitizationMCRFactory.newInstance(componentOptions));
    }

    /**
     * Disposes of this component instance and stops tracking it.
     */
    @Override
    public void dispose() {
        // The finally block removes the instance from tracking even if super.dispose() throws.
        try {
            super.dispose();
        } finally {
            synchronized (PIMDesensitization.class) {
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
        // Any Throwable is printed and swallowed, so main always returns normally.
        try {
            MWMCR MCR = DesensitizationMCRFactory.newInstance();
            // runMain uses the component's only signature, which has 3 outputs and 4 inputs.
            MCR.runMain( sCalculate_pim_desensitizationSignature, args);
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
        synchronized (PIMDesensitization.class) {
            // dispose() removes each instance from sInstances, so iterate over a copy
            for (Disposable toBeDisposed : new ArrayList<Disposable>(sInstances)) {
                // A throwing dispose ends the loop and skips the clear below.
                toBeDisposed.dispose();
            }
            // Each dispose has already removed its own entry, so this only empties what was left
            // over.
            sInstances.clear();
        }
    }

    /**
     * Provides the standard interface for calling the <code>calculate_pim_desensitization</code>
     * MATLAB function with 4 inputs.
     *
     * @param argsOut   Array of length 3 for the output arguments.
     * @param argsIn    Array of length 4 for the input arguments.
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public void calculate_pim_desensitization(List argsOut, List argsIn) throws MWException {
        // The caller sizes argsOut, with up to 3 outputs, and supplies 4 inputs.
        fMCR.invoke(argsOut, argsIn, sCalculate_pim_desensitizationSignature);
    }

    /**
     * Provides the standard interface for calling the <code>calculate_pim_desensitization</code>
     * MATLAB function with 4 inputs.
     *
     * @param argsOut   Array of length 3 for the output arguments.
     * @param argsIn    Array of length 4 for the input arguments.
     *
     * @throws MWException if an error has occurred during the function call
     *                     or during the initialization of the component
     */
    public void calculate_pim_desensitization(Object[] argsOut, Object[] argsIn) throws MWException {
        // Arrays.asList views the arrays, so results land in the caller's argsOut.
        fMCR.invoke(Arrays.asList(argsOut), Arrays.asList(argsIn), sCalculate_pim_desensitizationSignature);
    }

    /**
     * Provides an interface for the <code>calculate_pim_desensitization</code> MATLAB function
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
    public Object[] calculate_pim_desensitization(int nargout, Object... argsIn) throws MWException {
        // The returned array has length nargout. A negative value throws before the call is made.
        Object[] argsOut = new Object[nargout];
        // getRhsCompat adapts the varargs inputs to the 4-input signature before invoke.
        fMCR.invoke(Arrays.asList(argsOut),
                    MWMCR.getRhsCompat(argsIn, sCalculate_pim_desensitizationSignature),
                    sCalculate_pim_desensitizationSignature);
        return argsOut;
    }
}
