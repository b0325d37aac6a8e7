// Stand-in for Minecraft's MultiPackResourceManager: one type of resources from the packs given, here vanilla's alone.
package net.minecraft.server.packs.resources;

import java.util.List;

import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class MultiPackResourceManager extends ResourceManager implements AutoCloseable {
    public MultiPackResourceManager(PackType type, List<PackResources> packs) {
        // The packs are ignored; files always come from the class path.
        super(type);
    }

    @Override
    public void close() {}
}
