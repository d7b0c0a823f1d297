/*
 * Holds one memory mapping as immutable public fields: start address, size, permission string and
 * path, all fixed at construction.
 */
package unnamed;

class MemoryMapEntry {

    public final long address;
    public final long size;
    public final String permissions;
    public final String path;

    public MemoryMapEntry(long address, long size, String permissions, String path) {
        this.address = address;
        this.size = size;
        this.permissions = permissions;
        this.path = path;
    }

}
