/*
 * Stand-in for the javabuilder runtime: written from its callers in src/, it hands each MATLAB
 * call to GNU Octave instead of the MATLAB Runtime.
 */
package com.mathworks.toolbox.javabuilder;

/**
 * An object holding runtime resources that its owner releases with dispose.
 */
public interface Disposable {
    /**
     * Releases the resources held by this object.
     */
    void dispose();
}
