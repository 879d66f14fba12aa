// Stand-in for the loader's IExtensionPoint.
package net.neoforged.fml;

public interface IExtensionPoint {
}
