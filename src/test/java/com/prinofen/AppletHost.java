package com.prinofen;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The host's part, as javaws plays it: an applet gets the parameters of its own page,
 * HOST pointing at localhost:port, and its init().
 */
public class AppletHost implements AppletStub
{
    private Map<String, String> params = new HashMap<String, String>();
    private URL base;

    /**
     * The stub is set before init(), because Applet.getParameter and getDocumentBase go through
     * the stub and would throw without one.
     */
    public static <T extends Applet> T start(T applet, String page, int port) throws Exception
    {
        applet.setStub(new AppletHost(page, port));
        applet.init();
        return applet;
    }

    private AppletHost(String page, int port) throws Exception
    {
        // The page is read relative to the working directory, so tests must run from the project
        // root. When a name appears twice, the last value wins.
        NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new File("src/main/jnlp", page)).getElementsByTagName("param");
        for (int i = 0; i < list.getLength(); i++)
        {
            Element param = (Element) list.item(i);
            params.put(param.getAttribute("name"), param.getAttribute("value"));
        }
        // This is put after the page's params, so it replaces any HOST the page sets.
        params.put("HOST", "localhost:" + port);
        base = new URL("http://localhost:" + port + "/");
    }

    /** A component or value that the applet holds in a field of its own. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object applet, String name) throws Exception
    {
        // getDeclaredField sees only fields declared in the applet's own class, not inherited
        // ones.
        Field field = applet.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(applet);
    }

    /** The card that the applet's card panel shows. */
    public static Component shownCard(Object applet) throws Exception
    {
        // Gives the first visible card, or null when none is visible.
        for (Component card : ((Container) get(applet, "cardPanel")).getComponents())
        {
            if (card.isVisible())
            {
                return card;
            }
        }
        return null;
    }

    /** A port on which nothing answers. */
    public static int deadPort() throws Exception
    {
        // Port 0 lets the system pick a free port. Once the socket is closed, connections to that
        // port are refused until something else binds it.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        return socket.getLocalPort();
    }

    public boolean isActive()
    {
        return true;
    }

    public URL getDocumentBase()
    {
        return base;
    }

    public URL getCodeBase()
    {
        return base;
    }

    public String getParameter(String name)
    {
        return params.get(name);
    }

    public AppletContext getAppletContext()
    {
        // An applet that calls getAppletContext() gets null here.
        return null;
    }

    public void appletResize(int width, int height)
    {
    }
}
