/*
 * Stand-in for the javabuilder runtime: written from its callers in src/, it hands each MATLAB
 * call to GNU Octave instead of the MATLAB Runtime.
 */
package com.mathworks.toolbox.javabuilder.internal;

/**
 * The name and the numbers of outputs and inputs of a component's MATLAB function.
 */
public class MWFunctionSignature {
    final int fNumOutputs;
    final String fName;

    /**
     * @param nout       Number of outputs
     * @param varargout  Whether the function ends its outputs with varargout
     * @param name       Name of the function
     * @param nin        Number of inputs
     * @param varargin   Whether the function ends its inputs with varargin
     */
    public MWFunctionSignature(int nout, boolean varargout, String name, int nin, boolean varargin) {
        fNumOutputs = nout;
        fName = name;
    }
}
