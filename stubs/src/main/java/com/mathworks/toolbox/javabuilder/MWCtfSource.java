/*
 * Stand-in for the javabuilder runtime: written from its callers in src/, it hands each MATLAB
 * call to GNU Octave instead of the MATLAB Runtime.
 */
package com.mathworks.toolbox.javabuilder;

import java.nio.file.Path;

/**
 * Where a component's contents, its MATLAB .m files, come from.
 */
public abstract class MWCtfSource {
    /**
     * Makes the component's contents available in a folder.
     *
     * @param componentName    Name of the component
     * @param extractLocation  Folder to extract the contents to, where they need extracting
     * @return the folder that holds the component's .m files
     * @throws MWException if the contents cannot be extracted
     */
    public abstract Path getContents(String componentName, Path extractLocation) throws MWException;
}
