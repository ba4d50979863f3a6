/*
 * Stand-in for the javabuilder runtime: written from its callers in src/, it hands each MATLAB
 * call to GNU Octave instead of the MATLAB Runtime.
 */
package com.mathworks.toolbox.javabuilder;

/**
 * Thrown when a component cannot be created or a MATLAB function call fails.
 */
public class MWException extends Exception {
    /**
     * @param message  What went wrong, such as the error message of the MATLAB function
     */
    public MWException(String message) {
        super(message);
    }
}
