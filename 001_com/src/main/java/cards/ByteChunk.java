/*
 * Holds its own copy of a slice of bytes. copyTo writes the whole copy at an offset and returns
 * its length. copyFrom overwrites the copy with bytes from offset to the end of the array, and
 * that run must fit in the copy.
 */
package cards;

public class ByteChunk extends ByteSource
{
    byte data[];

    public ByteChunk(byte bytes[], int offset, int length)
    {
        data = new byte[length];
        System.arraycopy(bytes, offset, data, 0, length);
    }

    @Override
    public int copyTo(byte[] target, int offset)
    {
        System.arraycopy(data, 0, target, offset, data.length);
        return data.length;
    }

    @Override
    public int length()
    {
        return data.length;
    }

    @Override
    public int copyFrom(byte[] bytes, int offset)
    {
        int length = bytes.length - offset;
        System.arraycopy(bytes, offset, data, 0, length);
        return length;
    }
}
