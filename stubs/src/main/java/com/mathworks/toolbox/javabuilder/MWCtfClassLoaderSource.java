/*
 * Stand-in for the javabuilder runtime: written from its callers in src/, it hands each MATLAB
 * call to GNU Octave instead of the MATLAB Runtime.
 */
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;

/**
 * Component contents shipped on the class path, in the folder named after the component beside a
 * class, from a classes folder or a jar.
 */
public class MWCtfClassLoaderSource extends MWCtfSource {
    private final Class<?> fClass;

    /**
     * @param componentClass  Class whose package holds the component's folder
     */
    public MWCtfClassLoaderSource(Class<?> componentClass) {
        fClass = componentClass;
    }

    /**
     * Copies the component's .m files to the extract location. A component without a folder has
     * no functions yet and gets an empty one.
     */
    @Override
    public Path getContents(String componentName, Path extractLocation) throws MWException {
        URL contents = fClass.getResource(componentName);
        try {
            Files.createDirectories(extractLocation);
            if (contents == null) {
                return extractLocation;
            }
            URI uri = contents.toURI();
            if (!"jar".equals(uri.getScheme())) {
                copy(Path.of(uri), extractLocation);
                return extractLocation;
            }
            // One jar file system may be open at a time in this JVM
            synchronized (MWCtfClassLoaderSource.class) {
                try (FileSystem jar = FileSystems.newFileSystem(uri, Map.of())) {
                    copy(jar.provider().getPath(uri), extractLocation);
                }
            }
            return extractLocation;
        } catch (IOException | URISyntaxException e) {
            throw new MWException("Cannot extract component " + componentName + ": " + e);
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(from)) {
            for (Path file : files) {
                Files.copy(file, to.resolve(file.getFileName().toString()),
                           StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
