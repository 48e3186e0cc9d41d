/*
 * A run of bytes that can be copied out to an array and overwritten from one.
 */
package cards;

public abstract class ByteSource
{
    public abstract int copyTo(byte[] target, int offset);

    public abstract int length();

    public abstract int copyFrom(byte[] bytes, int offset);
}
