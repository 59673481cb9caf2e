package com.prinofen.webcfg;

import static com.prinofen.AppletHost.deadPort;
import static com.prinofen.AppletHost.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.awt.Color;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.prinofen.AppletHost;

import device.EmbeddedWebServer;

public class NTPDiagClientTest
{
    private EmbeddedWebServer device;

    @Before
    public void startDevice() throws Exception
    {
        device = new EmbeddedWebServer(0, new File("target"));
    }

    @After
    public void stopDevice()
    {
        device.stop();
    }

    private NTPDiagClient open(int port) throws Exception
    {
        return AppletHost.start(new NTPDiagClient(), "ntpdiag.jnlp", port);
    }

    private static String text(NTPDiagClient applet, String field) throws Exception
    {
        return ((JTextField) get(applet, field)).getText();
    }

    private void saveNtp(int ip1, int ip2, int zone, int adjust)
    {
        device.execute("ntp.saveConf", new Vector<Object>(Arrays.<Object>asList(ip1, ip2, 5, zone, adjust)));
    }

    @Test
    public void showsTheDiagnosticsOfThePrimaryServer() throws Exception
    {
        saveNtp(0x0A000001, 0x0A000002, 26, 0);
        NTPDiagClient applet = open(device.port);

        assertEquals("OK", text(applet, "statusField"));
        assertEquals(applet.getParameter("primary"), ((JLabel) get(applet, "primaryLabel")).getText());
        assertEquals(Color.green, applet.statusIndicator.color);
        assertEquals("1", text(applet, "regField"));
        assertEquals("1", text(applet, "resField"));
        assertEquals("0", text(applet, "errorField"));
        assertEquals("0", text(applet, "offsetField"));
        assertEquals(((Choice) get(applet, "timezoneChoice")).getItem(26), text(applet, "timezoneField"));
        assertEquals("Off", text(applet, "dstField"));
        assertEquals("", text(applet, "lastErrorField"));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(applet, "dateField"));
        assertTrue(text(applet, "timeField").matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("", ((JLabel) get(applet, "resultLabel")).getText());
    }

    @Test
    public void showsWhichServerIsInUseAndABadQualityInRed() throws Exception
    {
        saveNtp(0, 0xC0A80001, 24, 1);
        NTPDiagClient applet = open(device.port);
        assertEquals(applet.getParameter("secondary"), ((JLabel) get(applet, "primaryLabel")).getText());
        assertEquals("On", text(applet, "dstField"));

        saveNtp(0, 0, 24, 1);
        applet.updateDiagnostics();
        assertEquals("NOK", text(applet, "statusField"));
        assertEquals("Unknown", ((JLabel) get(applet, "primaryLabel")).getText());
        assertEquals(Color.red, applet.statusIndicator.color);
        assertEquals("2", text(applet, "regField"));
        assertEquals("0", text(applet, "resField"));
        assertEquals("2", text(applet, "errorField"));
        assertEquals("No NTP server is set", text(applet, "lastErrorField"));
    }

    @Test
    public void pollsEveryFiveSecondsAfterStart() throws Exception
    {
        NTPDiagClient applet = open(device.port);
        long started = System.currentTimeMillis();
        applet.start();
        try
        {
            while (!text(applet, "regField").equals("3") && System.currentTimeMillis() - started < 9000)
            {
                Thread.sleep(100);
            }
            long took = System.currentTimeMillis() - started;
            assertEquals("3", text(applet, "regField"));
            assertTrue("took " + took + " ms", took >= 4500);
        }
        finally
        {
            applet.destroy();
        }
    }

    @Test
    public void showsTheNoResponseMessageInRedWhenTheDeviceDoesNotAnswer() throws Exception
    {
        NTPDiagClient applet = open(deadPort());
        JLabel result = get(applet, "resultLabel");

        assertEquals("     " + applet.getParameter("no_response"), result.getText());
        assertEquals(Color.red, result.getForeground());
    }
}
