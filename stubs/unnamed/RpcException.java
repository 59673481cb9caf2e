/*
 * Stands in for the unnamed library's XML-RPC exception, which can't be had here:
 * a call that failed, with its code.
 */
package unnamed;

public class RpcException extends Exception
{
    public int code;

    public RpcException(int code, String message)
    {
        super(message);
        this.code = code;
    }
}
