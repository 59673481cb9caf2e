/*
 * Stands in for the unnamed library's XML-RPC fault, which can't be had here:
 * the fault answer of a call, with the fault's code.
 */
package unnamed;

public class RpcFault extends RpcException
{
    public RpcFault(int code, String message)
    {
        super(code, message);
    }
}
