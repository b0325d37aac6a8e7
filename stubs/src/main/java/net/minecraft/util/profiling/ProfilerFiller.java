// Stand-in for Minecraft's ProfilerFiller: a profiler handed to resource loading.
package net.minecraft.util.profiling;

public interface ProfilerFiller {}
