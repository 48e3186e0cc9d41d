/*
 * Stream helpers.
 */
package cards;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtil
{
    private StreamUtil()
    {
    }

    /**
     * Copies everything left in the input to the output, and returns the byte count.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException
    {
        return in.transferTo(out);
    }
}
