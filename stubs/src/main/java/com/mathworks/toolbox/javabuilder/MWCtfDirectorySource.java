/*
 * Stand-in for the javabuilder runtime: written from its callers in src/, it hands each MATLAB
 * call to GNU Octave instead of the MATLAB Runtime.
 */
package com.mathworks.toolbox.javabuilder;

import java.nio.file.Path;

/**
 * Component contents read from a folder as they are, with nothing extracted.
 */
public class MWCtfDirectorySource extends MWCtfSource {
    private final String fDirectory;

    /**
     * @param directory  Path of the folder holding the component's .m files
     */
    public MWCtfDirectorySource(String directory) {
        fDirectory = directory;
    }

    @Override
    public Path getContents(String componentName, Path extractLocation) {
        return Path.of(fDirectory);
    }
}
