/*
 * Stand-in for the javabuilder runtime: written from its callers in src/, it hands each MATLAB
 * call to GNU Octave instead of the MATLAB Runtime.
 */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;

/**
 * Base of the generated component classes: holds the runtime that their calls go to.
 *
 * @param <T>  The component class
 */
public abstract class MWComponentInstance<T> implements Disposable {
    /**
     * The runtime of this instance's component
     */
    protected final MWMCR fMCR;

    /**
     * @param mcr  The runtime of the component
     */
    protected MWComponentInstance(MWMCR mcr) {
        fMCR = mcr;
    }

    /**
     * Disposes of the runtime, which then takes no more calls.
     */
    @Override
    public void dispose() {
        fMCR.dispose();
    }
}
