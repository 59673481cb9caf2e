/*
 * Stands in for the unnamed library's XML-RPC client, which can't be had here.
 * The calls are made by Apache XML-RPC 2.0.1, which gives arrays back as Vector;
 * a fault answer is thrown as RpcFault with the fault's code.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcClientException;
import org.apache.xmlrpc.XmlRpcException;

public class RpcClient
{
    private XmlRpcClient client;

    public RpcClient(String url) throws MalformedURLException
    {
        client = new XmlRpcClient(url);
    }

    public Object execute(String method, Vector params) throws RpcFault, IOException
    {
        try
        {
            return client.execute(method, params);
        }
        catch (XmlRpcClientException e) // the answer could not be read: no fault of the server's
        {
            throw new IOException(e.getMessage(), e);
        }
        catch (XmlRpcException e)
        {
            throw new RpcFault(e.code, e.getMessage());
        }
    }

    public Object call(String method, Vector params) throws RpcFault, IOException
    {
        return execute(method, params);
    }
}
