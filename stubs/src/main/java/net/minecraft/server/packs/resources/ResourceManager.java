// Stand-in for Minecraft's ResourceManager: one type of resource files on the class path, in folders or jars.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;

/**
 * Each class-path root is scanned for the type's folder instead of packs. Minecraft's
 * ResourceManager is an interface that lists files through listResources, and it has no listJson.
 */
public class ResourceManager {
    private final PackType type;

    public ResourceManager(PackType type) {
        this.type = type;
    }

    /** Every TYPE/NAMESPACE/DIRECTORY/PATH.json on the class path (TYPE: assets or data), by NAMESPACE:PATH. */
    public Map<Identifier, String> listJson(String directory) {
        Map<Identifier, String> files = new TreeMap<>(Comparator.comparing(Identifier::toString));
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources(type.getDirectory()))) {
                Path data = path(url);
                try (Stream<Path> walk = Files.walk(data)) {
                    for (Path file : walk.filter(p -> p.toString().endsWith(".json")).toList()) {
                        Path relative = data.relativize(file);
                        if (relative.getNameCount() > 2 && relative.getName(1).toString().equals(directory)) {
                            String path = relative.subpath(2, relative.getNameCount()).toString().replace('\\', '/');
                            files.put(Identifier.fromNamespaceAndPath(relative.getName(0).toString(),
                                    path.substring(0, path.length() - 5)), Files.readString(file));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return files;
    }

    /** A class-path URL as a path, opening its jar when it is in one. */
    public static Path path(URL url) throws IOException {
        try {
            URI uri = url.toURI();
            if (!uri.getScheme().equals("jar")) {
                return Path.of(uri);
            }
            try {
                return FileSystems.getFileSystem(uri).provider().getPath(uri);
            } catch (FileSystemNotFoundException e) {
                return FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri);
            }
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
