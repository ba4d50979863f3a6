/*
 * Creates the conversion component's runtime directly from its factory and calls a function named
 * convert on it. The test expects an MWException whose message quotes 'convert', since the
 * component has no such function, and then disposes of the runtime.
 */
package com.nokia.em.bts.rfview.conversion;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class ConversionMCRFactoryTest {
    @Test
    void newInstanceGivesARuntimeOfAComponentWithNoFunctionYet() throws Exception {
        MWMCR mcr = ConversionMCRFactory.newInstance();
        MWException undefined = assertThrows(MWException.class, () -> mcr.invoke(
            Arrays.asList(new Object[1]), Arrays.asList(), new MWFunctionSignature(1, false, "convert", 0, false)));
        assertTrue(undefined.getMessage().contains("'convert'"), undefined.getMessage());
        mcr.dispose();
    }
}
