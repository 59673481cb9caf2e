package com.prinofen.webcfg;

import static com.prinofen.AppletHost.get;
import static com.prinofen.AppletHost.shownCard;
import static org.junit.Assert.assertSame;

import java.applet.Applet;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;

import device.EmbeddedWebServer;

/** A test of an applet against the device's stand-in, started on a free port. */
public abstract class DeviceTest<A extends Applet>
{
    protected EmbeddedWebServer device;
    protected A applet;

    @Before
    public void startDevice() throws Exception
    {
        // Port 0 picks a free port, which the tests read back from device.port.
        device = new EmbeddedWebServer(0, new File("target"));
    }

    @After
    public void stopDevice()
    {
        device.stop();
    }

    /** Puts in a device that answers each save with a nonzero result: the save failed. */
    protected void refuseSaves() throws Exception
    {
        // The first device is stopped before a new one replaces it on another free port, so
        // refuseSaves must run before the applet is opened on device.port.
        device.stop();
        device = new EmbeddedWebServer(0, new File("target"))
        {
            public synchronized Object execute(String method, Vector params)
            {
                // Only the saveConf calls answer 1; every other call is answered as before.
                return method.endsWith(".saveConf") ? 1 : super.execute(method, params);
            }
        };
    }

    protected JTextField field(String name) throws Exception
    {
        return get(applet, name);
    }

    protected void press(String button) throws Exception
    {
        ((AbstractButton) get(applet, button)).doClick();
    }

    protected void assertCard(String panel) throws Exception
    {
        // Identity, not equality: the panel held in the field must be the very card shown.
        assertSame(get(applet, panel), shownCard(applet));
    }

    /** The configuration that the device holds, as getConf answers it less the state. */
    protected List<?> held(String getConf)
    {
        Vector<?> conf = (Vector<?>) device.execute(getConf, new Vector<Object>());
        // getConf puts the state at index 0; this drops it.
        return conf.subList(1, conf.size());
    }
}
