/*
 * Immutable pair of a flag and bytes. The array is stored as given, not copied, so changes to it
 * show through both the field and getData.
 */
package app.letter;

/**
 * Framed bytes of a Letter and whether its body was compressed.
 */
public final class Packet {
    public final boolean compressed;
    public final byte[] data;

    public Packet(boolean compressed, byte[] data) {
        this.compressed = compressed;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
