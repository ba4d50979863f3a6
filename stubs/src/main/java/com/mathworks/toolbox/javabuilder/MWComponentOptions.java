/*
 * Stand-in for the javabuilder runtime: written from its callers in src/, it hands each MATLAB
 * call to GNU Octave instead of the MATLAB Runtime.
 */
package com.mathworks.toolbox.javabuilder;

/**
 * The options a component is created with: where its contents come from and where they are
 * extracted to.
 */
public class MWComponentOptions {
    private MWCtfExtractLocation fExtractLocation = MWCtfExtractLocation.EXTRACT_TO_CACHE;
    private MWCtfSource fCtfSource;

    /**
     * @param options  Any of an MWCtfExtractLocation and an MWCtfSource
     */
    public MWComponentOptions(Object[] options) {
        for (Object option : options) {
            if (option instanceof MWCtfExtractLocation) {
                fExtractLocation = (MWCtfExtractLocation) option;
            } else if (option instanceof MWCtfSource) {
                fCtfSource = (MWCtfSource) option;
            } else {
                throw new IllegalArgumentException("Unknown component option: " + option);
            }
        }
    }

    /**
     * @param options  Options to copy
     */
    public MWComponentOptions(MWComponentOptions options) {
        fExtractLocation = options.fExtractLocation;
        fCtfSource = options.fCtfSource;
    }

    /**
     * @return where the component's contents come from, or null if not set
     */
    public MWCtfSource getCtfSource() {
        return fCtfSource;
    }

    /**
     * @param ctfSource  Where the component's contents come from
     */
    public void setCtfSource(MWCtfSource ctfSource) {
        fCtfSource = ctfSource;
    }

    /**
     * @return where the component's contents are extracted to
     */
    public MWCtfExtractLocation getCtfExtractLocation() {
        return fExtractLocation;
    }
}
