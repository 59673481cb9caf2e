/*
 * Checks that the applet shows its notice on pink when the java.version property names a 1.3
 * runtime, and blank lines on white for the running JVM. Each test starts the applet through
 * AppletHost with the jvmver.jnlp parameters. The property is global to the JVM, so it is put back
 * after every test.
 */
package com.prinofen.jvmver;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Container;
import java.awt.Label;

import org.junit.After;
import org.junit.Test;

import com.prinofen.AppletHost;

public class JvmVerAppletTest
{
    private String version = System.getProperty("java.version");

    @After
    public void restoreVersion()
    {
        System.setProperty("java.version", version);
    }

    /**
     * Reads the text of the first Label inside the container at the given row of the applet.
     */
    private static String line(JvmVerApplet applet, int row)
    {
        return ((Label) ((Container) applet.getComponent(row)).getComponent(0)).getText();
    }

    @Test
    public void jvmOf13OrOlderShowsTheNoticeOnPink() throws Exception
    {
        System.setProperty("java.version", "1.3.1_20");
        JvmVerApplet applet = AppletHost.start(new JvmVerApplet(), "jvmver.jnlp", 0);

        assertEquals(Color.pink, applet.getBackground());
        assertEquals(applet.getParameter("jvminfo_1"), line(applet, 0));
        assertEquals(applet.getParameter("jvminfo_3") + "  " + applet.getParameter("jvminfo_4"), line(applet, 1));
    }

    @Test
    public void thisJvmShowsEmptyLinesOnWhite() throws Exception
    {
        JvmVerApplet applet = AppletHost.start(new JvmVerApplet(), "jvmver.jnlp", 0);

        assertEquals(Color.white, applet.getBackground());
        assertEquals("", line(applet, 0));
        assertEquals("", line(applet, 1));
    }
}
