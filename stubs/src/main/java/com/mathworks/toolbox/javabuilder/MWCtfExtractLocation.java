/*
 * Stand-in for the javabuilder runtime: written from its callers in src/, it hands each MATLAB
 * call to GNU Octave instead of the MATLAB Runtime.
 */
package com.mathworks.toolbox.javabuilder;

import java.nio.file.Path;

/**
 * The folder that a component's contents are extracted to.
 */
public class MWCtfExtractLocation {
    /**
     * Extracts each component to a folder of its own, named by its id, under the system temp dir.
     */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

    private final String fLocation;

    /**
     * @param location  Path of the folder to extract to
     */
    public MWCtfExtractLocation(String location) {
        fLocation = location;
    }

    /**
     * @param componentId  Id of the component to extract
     * @return the folder to extract that component to
     */
    public Path getPath(String componentId) {
        return fLocation == null
            ? Path.of(System.getProperty("java.io.tmpdir"), componentId) : Path.of(fLocation);
    }
}
